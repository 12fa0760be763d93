/*
 * Looks up resource IDs in the app's own package by name and type, either through
 * Resources.getIdentifier or by reflecting over the generated R class and its nested classes. The
 * getIdentifier helpers differ only in the type string they pass, and they return 0 when no
 * resource matches. The reflection helpers read static fields by name and return null when the
 * class or the field is absent.
 */
package com.dt.idobox.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class LayoutResIDUtils {
	
	public static int getLayoutResIDByName(Context context, String resname){
		return context.getResources().getIdentifier(resname, "layout", context.getPackageName());
	}
	
	public static int getIdResIDByName(Context context, String resname){
		return context.getResources().getIdentifier(resname, "id", context.getPackageName());
	}
	
	public static int getStringResIDByName(Context context, String resname){
		return context.getResources().getIdentifier(resname, "string", context.getPackageName());
	}

	public static int getStyleResIDByName(Context context, String resname){
		return context.getResources().getIdentifier(resname, "style", context.getPackageName());
	}
	
	public static int getDrawableResIDByName(Context context, String resname){
		return context.getResources().getIdentifier(resname, "drawable", context.getPackageName());
	}
	
	public static int getDimenResIDByName(Context context, String resname){
		return context.getResources().getIdentifier(resname, "dimen", context.getPackageName());
	}
	
	public static int getRawResIDByName(Context context, String resname){
		return context.getResources().getIdentifier(resname, "raw", context.getPackageName());
	}


	public static String getStringByStringResIDByName(
			Context context, String strname
			){
		// Resolves the ID by name first; a name with no match gives 0, and getString throws for
		// that ID.
		return context.getResources().getString(getStringResIDByName(context, strname));
	}


	public static int[] getStyleableIntArray(Context mContext, String arrayName){
		int[] intarr = null;
		try{
			// Styleable arrays live in the nested class R$styleable, loaded by its binary name;
			// any failure, including a missing class, leaves the result null.
			String nameSpace = mContext.getPackageName()+".R$styleable";
			Field fields[] = Class.forName(nameSpace).getFields();
			for(Field field:fields){
				if(field.getName().equals(arrayName)){
					intarr = (int[]) field.get(null);
				}
			}
		}catch(Throwable ignored){}
		return intarr;
	}

	public static int[] getStyleAbleResIDByName(Context context, String resourceStr){
		return (int[])getResourceId(context, resourceStr, "styleable");
	}
	
	
	/**
	 * 获得资源
	 * @param context  上下文对象
	 * @param name  资源名称
	 * @param type  资源类型 (id....)
	 * @return
	 */
	 private static  Object getResourceId(Context context, String name, String type)
	  {
	    Object result = null;
	    String className = context.getPackageName() + ".R";

	    try
	    {
	      // getClasses lists the public nested classes of R, such as id, layout or styleable; only
	      // the one whose simple name equals type is scanned.
	      Class[] classes = Class.forName(className).getClasses();
	      for (int i = 0; i < classes.length; i++)
	      {
	        if (!classes[i].getSimpleName().equals(type))
	          continue;
	        Field[] fields = classes[i].getFields();
	        for (int j = 0; j < fields.length; j++)
	        {
	          Field field = fields[j];
	          String fieldName = field.getName();
	          if (!fieldName.equals(name))
	            continue;
	          System.out.println(fieldName);
	          // Returns the first field whose name matches. A styleable entry can be an int[]
	          // array or an Integer attribute index, which is why the callers cast the result.
	          return field.get(null);
	        }
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    return result;
	   }
	
	 
	    public static int getStyleable(Context context, String name)
	    {
	        return ((Integer)getResourceId(context, name, "styleable")).intValue();
	    }

}
