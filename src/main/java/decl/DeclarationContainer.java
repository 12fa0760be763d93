package decl;

/**
 * Something that holds declarations (functions, properties, nested types).
 */
public interface DeclarationContainer {
}
