/*
 * Keeps an ordered list of state-spec and animator pairs. setState picks the first pair whose
 * specs match the state, cancels the animator that was running and starts the matched one. A
 * shared end listener forgets an animator once it finishes. lastMatch keeps a repeated state from
 * restarting anything, and jumpToCurrentState ends the running animator at once. Animators must
 * come through addState for the listener to be attached.
 */
package unnamed;

import android.util.StateSet;

import java.util.ArrayList;

/**
 * Runs the animator of the first state spec that matches the drawable state.
 */
class StateAnimator {
    private final ArrayList<Tuple> tuples = new ArrayList<>();
    /**
     * The pair chosen by the last setState, or null when none matched; it is compared by
     * reference.
     */
    private Tuple lastMatch;
    private CompatValueAnimator runningAnimator;

    private final CompatValueAnimator.Listener animationListener = new CompatValueAnimator.ListenerAdapter() {
        @Override
        public void onAnimationEnd(CompatValueAnimator animator) {
            // An end from an animator that is no longer the running one is ignored, so a late
            // callback cannot clear its successor.
            if (runningAnimator == animator) {
                runningAnimator = null;
            }
        }
    };

    private static class Tuple {
        final int[] specs;
        final CompatValueAnimator animator;

        Tuple(int[] specs, CompatValueAnimator animator) {
            this.specs = specs;
            this.animator = animator;
        }
    }

    /**
     * Specs are matched in the order they were added, so the more specific ones go first.
     */
    void addState(int[] specs, CompatValueAnimator animator) {
        // Attached here, so the end of any registered animator feeds back into runningAnimator.
        animator.addListener(animationListener);
        tuples.add(new Tuple(specs, animator));
    }

    void setState(int[] state) {
        Tuple match = null;
        for (Tuple tuple : tuples) {
            if (StateSet.stateSetMatches(tuple.specs, state)) {
                match = tuple;
                break;
            }
        }
        // The same pair as before, including no match twice in a row, lets the running animator
        // continue instead of restarting.
        if (match == lastMatch) {
            return;
        }
        if (runningAnimator != null) {
            CompatValueAnimator running = runningAnimator;
            // Cleared before cancel, so an end callback raised during cancel finds a mismatch and
            // leaves the field alone.
            runningAnimator = null;
            running.cancel();
        }
        lastMatch = match;
        // With no match, the old animator is still cancelled and none starts.
        if (match != null) {
            runningAnimator = match.animator;
            runningAnimator.start();
        }
    }

    /**
     * Sends the running animator straight to its end values instead of stopping mid-way. lastMatch
     * is kept, so the same state will not start it again.
     */
    void jumpToCurrentState() {
        if (runningAnimator != null) {
            CompatValueAnimator running = runningAnimator;
            runningAnimator = null;
            running.end();
        }
    }
}
