/*
 * A clock of elapsed time that can be paused and resumed.
 */
package app.clock;

/**
 * Records elapsed time while running.
 */
public interface TimeRecorder {
    long elapsedTime();

    void pause();

    void resume();
}
