/*
 * Orders index characters by code value with '*' forced last, giving for example '#', 'A', 'Z',
 * '*'; the sorted values are distinct map keys, so both sides are never '*' at once.
 */
package com.calralix.easysoftkey.indexer;

import java.util.Comparator;

/**
 * 字母比较器，返回大小
 * 
 *
 */
final class CharacterComparator implements Comparator {
	final ApplicationGridAdapter adapter;

	CharacterComparator(ApplicationGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		Character left = (Character) o1;
		Character right = (Character) o2;
		if (left == '*')
			return 1;
		if (right == '*')
			return -1;
		return left.compareTo(right);
	}
}
