/*
 * Starts a pending transition on its scene root at the first pre-draw after registration, or
 * cancels it if the root detaches first. onPreDraw unregisters both callbacks, goes on only if the
 * root is still in TransitionManager.pendingSceneRoots, adds the transition to the root's running
 * list and ends those already running there. It then pairs captured start and end TransitionValues
 * by the criteria in transitionTypes and pairs leftovers with null. Next it cancels or removes
 * conflicting animators in the same window, then passes both lists to createAnimators.
 * onViewDetachedFromWindow unregisters the same callbacks, drops the pending entry and ends the
 * transitions running on the root.
 */
package app.transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;

import collection.ArrayMap;
import collection.LongSparseArray;
import collection.SimpleArrayMap;
import values.ItemHolder;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public final ViewGroup sceneRoot;

    public final Transition transition;

    public TransitionStarter(ViewGroup sceneRoot, Transition transition) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
    }

    /**
     * Returns true on every path, so drawing of the current frame always proceeds.
     */
    @Override
    public final boolean onPreDraw() {
        ViewGroup sceneRoot = this.sceneRoot;
        // Both listeners are removed first, so this body runs at most once per registration.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        if (!TransitionManager.pendingSceneRoots.remove(sceneRoot)) {
            // TransitionStarter was canceled in onViewDetachedFromWindow.
            return true;
        }

        // Add to running list
        SimpleArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = TransitionManager.getRunningTransitions();
        // The running list for this root is shared through runningTransitions; a non-empty list is
        // copied before this transition is added, so only the earlier transitions are ended below.
        ArrayList<Transition> currentTransitions = runningTransitions.getOrDefault(sceneRoot, null);
        ArrayList<Transition> previousRunningTransitions;

        if (currentTransitions == null) {
            currentTransitions = new ArrayList<>();
            runningTransitions.put(sceneRoot, currentTransitions);
            previousRunningTransitions = null;
        } else if (currentTransitions.size() > 0) {
            previousRunningTransitions = new ArrayList<>(currentTransitions);
        } else {
            previousRunningTransitions = null;
        }

        Transition transition = this.transition;
        currentTransitions.add(transition);
        transition.addListener(new TransitionManagerListener(
                this, 1, runningTransitions
        ));
        transition.captureValues(sceneRoot, false);

        if (previousRunningTransitions != null) {
            for (Transition previousTransition : previousRunningTransitions) {
                previousTransition.end(sceneRoot);
            }
        }

        // Fresh lists on each run; index i of startValuesList and endValuesList always describes
        // one pair, with null on the side that has no match.
        transition.startValuesList = new ArrayList<>();
        transition.endValuesList = new ArrayList<>();
        ItemHolder startValues = transition.startValues;
        ItemHolder endValues = transition.endValues;
        // These are working maps of still-unmatched views; each criterion removes the entries it
        // pairs, so a view is paired at most once.
        ArrayMap<View, TransitionValues> unmatchedStart = new ArrayMap<>((ArrayMap<View, TransitionValues>) startValues.viewValues);
        ArrayMap<View, TransitionValues> unmatchedEnd = new ArrayMap<>((ArrayMap<View, TransitionValues>) endValues.viewValues);

        // Criteria run in the order listed in transitionTypes; a view claimed by an earlier
        // criterion is gone from the unmatched maps, so later criteria skip it, and values other
        // than 1 to 4 are ignored.
        for (int matchCriteria : transition.transitionTypes) {
            switch (matchCriteria) {
                case 1: // same view instance
                    // Walks backwards so removeAt(i) does not shift entries still to be visited.
                    for (int i = unmatchedStart.size - 1; i >= 0; i--) {
                        View view = unmatchedStart.keyAt(i);
                        if (view != null && transition.isValidTarget(view)) {
                            TransitionValues end = unmatchedEnd.remove(view);
                            if (end != null && transition.isValidTarget(end.view)) {
                                TransitionValues start = unmatchedStart.removeAt(i);
                                transition.startValuesList.add(start);
                                transition.endValuesList.add(end);
                            }
                        }
                    }
                    break;
                case 2: // same name
                    // Pairs the views registered under the same name in both captures, but only if
                    // both still have unmatched values; for example, a view already paired by
                    // instance is skipped here.
                    SimpleArrayMap<String, View> startNameViews = (ArrayMap<String, View>) startValues.nameValues;
                    SimpleArrayMap<String, View> endNameViews = (ArrayMap<String, View>) endValues.nameValues;
                    int count = startNameViews.size;
                    for (int i = 0; i < count; i++) {
                        View startView = startNameViews.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = endNameViews.getOrDefault(startNameViews.keyAt(i), null);
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                case 3: // same id
                    // Same pairing rule as for names, keyed by view id.
                    SparseArray<View> startIds = (SparseArray<View>) startValues.idValues;
                    SparseArray<View> endIds = (SparseArray<View>) endValues.idValues;
                    int startSize = startIds.size();
                    for (int i = 0; i < startSize; i++) {
                        View startView = startIds.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = endIds.get(startIds.keyAt(i));
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                case 4: // same item id
                    // Same rule again, keyed by item id; LongSparseArray holds 64-bit keys.
                    LongSparseArray<View> startItemIds = (LongSparseArray<View>) startValues.itemIdValues;
                    LongSparseArray<View> endItemIds = (LongSparseArray<View>) endValues.itemIdValues;
                    int startItemSize = startItemIds.size();
                    for (int i = 0; i < startItemSize; i++) {
                        View startView = startItemIds.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = endItemIds.get(startItemIds.keyAt(i), null);
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // A view present only in the start capture gets a null end value; a leftover whose view
        // fails isValidTarget is left out of both lists.
        for (int i = 0; i < unmatchedStart.size; i++) {
            TransitionValues start = unmatchedStart.valueAt(i);
            if (transition.isValidTarget(start.view)) {
                transition.startValuesList.add(start);
                transition.endValuesList.add(null);
            }
        }
        // A view present only in the end capture gets a null start value.
        for (int i = 0; i < unmatchedEnd.size; i++) {
            TransitionValues end = unmatchedEnd.valueAt(i);
            if (transition.isValidTarget(end.view)) {
                transition.endValuesList.add(end);
                transition.startValuesList.add(null);
            }
        }

        SimpleArrayMap<Animator, AnimationInfo> runningAnimators = Transition.getRunningAnimators();
        int numOldAnims = runningAnimators.size;
        ChildStateArgs childStateArgs = BundleRestorable.childStateArgs;
        // Only animators whose old transition is a QuizProgress carrying this window's id are
        // considered; all others are left alone.
        WindowId windowId = sceneRoot.getWindowId();
        // Walks backwards because entries may be removed from runningAnimators inside the loop.
        for (int i = numOldAnims - 1; i >= 0; i--) {
            Animator anim = runningAnimators.keyAt(i);
            if (anim != null) {
                AnimationInfo info = runningAnimators.getOrDefault(anim, null);
                if (info != null && info.view != null) {
                    TransitionBase oldTransition = info.transition;
                    // if this animation is associated with the same Window
                    final boolean sameWindow = oldTransition instanceof QuizProgress
                            && ((QuizProgress) oldTransition).id.equals(windowId);
                    if (sameWindow) {
                        View view = info.view;
                        TransitionValues start = transition.getStartValues(view, true);
                        TransitionValues end = transition.getEndValues(view, true);
                        // The direct lookup in endValues.viewValues is used only when
                        // getStartValues and getEndValues both return null.
                        if (start == null && end == null) {
                            end = ((ArrayMap<View, TransitionValues>) transition.endValues.viewValues).getOrDefault(view, null);
                        }
                        final boolean hasValues = start != null || end != null;
                        // An old animator is touched only when its runner reports, from its stored
                        // values and the new end values, that a transition is required; a started
                        // or running animator is cancelled, and one not yet started is just
                        // removed from the map.
                        if (hasValues && info.runner.isTransitionRequired(info.values, end)) {
                            if (anim.isRunning() || anim.isStarted()) {
                                anim.cancel();
                            } else {
                                runningAnimators.remove(anim);
                            }
                        }
                    }
                }
            }

        }

        // Both lists are passed in matched order, so createAnimators sees each start value beside
        // its end value.
        transition.createAnimators(sceneRoot, transition.startValues, transition.endValues,
                transition.startValuesList, transition.endValuesList);
        transition.finishTransition();
        return true;
    }

    /**
     * Attaching needs no action; only detaching cancels the pending start.
     */
    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    /**
     * Cancels the pending start when the scene root detaches; removing the root from
     * pendingSceneRoots makes any later onPreDraw return early, and every transition already
     * running on the root is ended.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewGroup sceneRoot = this.sceneRoot;
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        TransitionManager.pendingSceneRoots.remove(sceneRoot);

        ArrayList<Transition> runningTransitions =
                (ArrayList<Transition>) TransitionManager.getRunningTransitions().getOrDefault(sceneRoot, null);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition transition : runningTransitions) {
                transition.end(sceneRoot);
            }
        }

        // The transition is re-enabled whether or not any transition was running on the root.
        transition.setEnabled(true);
    }
}
