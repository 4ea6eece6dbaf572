// Stand-in for the Android Support Library's v4 FragmentTransaction: a list of add/replace/remove steps that
// the stand-in FragmentManager runs on the main looper; with addToBackStack it is kept to be reversed by a pop.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack, mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return doAdd(0, fragment, tag, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return doAdd(containerViewId, fragment, null, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doAdd(containerViewId, fragment, tag, OP_ADD);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return doAdd(containerViewId, fragment, tag, OP_REPLACE);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    /**
     * The name is ignored here, while the library keeps it as the back-stack entry's name.
     */
    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    /** Accepted; the stand-in shows no transition animations. */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public int commit() {
        return commitInternal(false);
    }

    public int commitAllowingStateLoss() {
        return commitInternal(true);
    }

    private FragmentTransaction doAdd(int containerViewId, Fragment fragment, String tag, int cmd) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.mTag + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (fragment.mContainerId != 0 && fragment.mContainerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment);
            }
            fragment.mContainerId = fragment.mFragmentId = containerViewId;
        }
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    private int commitInternal(boolean allowStateLoss) {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this::run, allowStateLoss);
        // The index is the back stack's size at commit time, so two back-stack commits made before
        // either runs get the same number; the library hands each a distinct index.
        return mAddToBackStack ? mManager.mBackStack.size() : -1;
    }

    private void bumpNesting(int by) {
        for (Op op : mOps) {
            op.fragment.mBackStackNesting += by;
            for (Fragment f : op.removed) {
                f.mBackStackNesting += by;
            }
        }
    }

    private void run() {
        for (Op op : mOps) {
            Fragment f = op.fragment;
            if (op.cmd == OP_REMOVE) {
                if (mAddToBackStack) {
                    f.mBackStackNesting++;
                }
                mManager.removeFragment(f);
                continue;
            }
            if (op.cmd == OP_REPLACE) {
                for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                    if (old != f && old.mContainerId == f.mContainerId) {
                        op.removed.add(old);
                        if (mAddToBackStack) {
                            old.mBackStackNesting++;
                        }
                        mManager.removeFragment(old);
                    }
                }
            }
            if (mAddToBackStack) {
                f.mBackStackNesting++;
            }
            // An add of a fragment that is already added is skipped silently here, while the
            // library throws IllegalStateException.
            if (!mManager.mAdded.contains(f)) {
                mManager.addFragment(f);
            }
        }
        if (mAddToBackStack) {
            mManager.mBackStack.add(this);
        }
    }

    /** Reverses the steps of this transaction (back stack pop). */
    void popOps() {
        bumpNesting(-1);
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            if (op.cmd == OP_REMOVE) {
                mManager.addFragment(op.fragment);
                continue;
            }
            mManager.removeFragment(op.fragment);
            for (Fragment old : op.removed) {
                mManager.addFragment(old);
            }
        }
    }
}
