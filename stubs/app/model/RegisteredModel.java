package app.model;

/** Stand-in for ML Kit's remote model type, the key of every model registry entry. */
public class RegisteredModel {
}
