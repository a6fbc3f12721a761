package tasks;

/** Stand-in for Google Play services' Task, as a completion listener receives it. */
public interface TaskHandle {
}
