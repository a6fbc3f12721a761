package parsing;

/**
 * The clients' optional payload parser, carried with their base URL.
 */
public interface PayloadParser {
}
