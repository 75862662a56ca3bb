/*
 * Handles attachment for the tree. attach stores the activity and host and passes them down to
 * every child. detach clears them and recurses only into children that share this node's context.
 * startAll calls onStart on each direct child. getContext and getHost assert that the node is
 * attached, and every child is cast to ViewNode.
 */
package unnamed;

/**
 * Tree node bound to an activity context and a MeasuredLayout host between attach and detach.
 */
public abstract class ViewNode extends TreeNode {
    LauncherActivity context;

    public void setParent(ViewNode parent) {
        // Re-parenting to the current parent does nothing. Otherwise the node first leaves its old
        // parent, and passing null only detaches it.
        if (parent != this.parent) {
            super.detachIfAttached();

            if (parent != null) {
                Asserts.require(this.parent == null);

                this.parent = parent;
                {
                    TreeNode parentNode = this.parent;
                    Asserts.require(!parentNode.children.contains(this));
                    parentNode.children.add(this);
                }
            }
        }
    }



    protected ViewNode() {

    }

    MeasuredLayout host;

    public void attach(LauncherActivity context, MeasuredLayout host) {
        // A node attaches only once until detach; a second attach fails these checks.
        Asserts.require(this.host == null);
        this.host = host;

        Asserts.require(this.context == null);
        this.context = context;

        {
            for (TreeNode node : this.children) {
                ViewNode viewNode = (ViewNode) node;
                viewNode.attach(this.context, this.host);
            }
        }
    }

    public void detach() {
        Asserts.require(this.context != null);

        Asserts.require(this.host != null);

        // Only children attached to the same context are detached along with this node.
        for (TreeNode node : this.children) {
            ViewNode viewNode = (ViewNode) node;
            if ((viewNode.context != null) && (this.context == viewNode.context)) {
                viewNode.detach();
            }
        }

        context = null;

        this.host.owner = null;
        this.host = null;
    }

    public final LauncherActivity getContext() {
        LauncherActivity ctx = this.context;
        Asserts.require(ctx != null);
        return ctx;
    }



    protected final MeasuredLayout getHost() {
        MeasuredLayout result = this.host;
        Asserts.require(result != null);
        return result;
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    public void onStart() {}

    public void startAll() {
        for (TreeNode node : this.children) {
            ViewNode childNode = (ViewNode) node;
            // Only direct children are started, in HashSet order rather than insertion order;
            // grandchildren are not reached from here.
            childNode.onStart();
        }
    }




}
