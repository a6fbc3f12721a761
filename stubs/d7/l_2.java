package d7;

/** Stand-in for Play services' Tasks under its short name: e makes a task that already has its result. */
public final class l_2 {
    private l_2() {
    }

    public static u_2 e(Object result) {
        u_2 task = new u_2();
        task.trySetResult(result);
        return task;
    }
}
