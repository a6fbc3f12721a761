package callbacks;

/** Stand-in for the transport runtime's schedule callback: null on success, else the error. */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
