package com.miverex.a5x.library;

import com.miverex.a5x.library.support.SystemTime;
import com.miverex.a5x.library.support.ThreadUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Scheduler is a helper that allows other classes to schedule a job to run
 * at an approximate interval.
 */
final class Scheduler implements Runnable {
    final private long intervalMillis;
    final private List<ScheduledTask> tasks = new ArrayList<ScheduledTask>();
    private Thread worker = null;

    /**
     * Runs over a copy, so tasks may be added or removed during a tick. The first task that
     * returns true ends this tick for the tasks after it.
     */
    private synchronized boolean runDueTasks() {
        boolean chainBroken = false;
        long now = SystemTime.getTime();
        ScheduledTask[] taskList = tasks.toArray(new ScheduledTask[0]);
        for (ScheduledTask task : taskList) {
            if (task.onTick(now)) {
                chainBroken = true;
                break;
            }
        }
        return chainBroken;
    }

    /**
     * Creates a new scheduler helper with a specific interval.
     * @param intervalMillis The approximate spacing
     */
    Scheduler(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * Adds a scheduled job. When a task's onTick() returns true, the tasks
     * after it are skipped for that tick.
     * @param task The job to run.
     */
    synchronized void add(ScheduledTask task) {
        tasks.add(task);
        // The worker starts on first use, and a new one starts if the previous worker has exited.
        if ((worker == null) || !worker.isAlive()) {
            worker = ThreadUtils.newThread(this);
            worker.start();
        }
    }

    synchronized void remove(ScheduledTask task) {
        tasks.remove(task);
        // Interrupting when no tasks remain ends the worker. A later add starts a fresh one.
        if ((tasks.size() == 0) && (worker != null) && worker.isAlive()) {
            worker.interrupt();
            worker = null;
        }
    }
    /**
     * The worker thread
     */
    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            runDueTasks();
            try {
                // The sleep comes after the tasks run, so the actual spacing is the interval plus
                // the task time. An interrupt during sleep ends the loop.
                ThreadUtils.sleepMillis(intervalMillis);
            } catch (java.lang.InterruptedException e) {
                break;
            }
        }
    }

    /**
     * Interface for classes that can be scheduled to be run.
     */
    interface ScheduledTask {
        boolean onTick(long timeMillis);
    }
}
