/*
 * Parent-child tree in which each node keeps a set of children and a reference to its parent.
 * destroy unlinks the node from its parent and then unlinks each child from it. The children are
 * left as roots, not destroyed.
 */
package unnamed;

import java.util.HashSet;

public abstract class TreeNode extends Node {

    protected TreeNode() {}

    @Override
    protected void destroy() {
        detachIfAttached();

        while (!this.children.isEmpty()) {
            // Takes a fresh iterator on each pass, because detachFromParent removes the child from
            // this set and would break an iteration in progress.
            TreeNode node = this.children.iterator().next();
            node.detachFromParent();
        }
        this.children = null;

        super.destroy();
    }

    protected void detachFromParent() {
        Asserts.require(this.parent != null);
        {
            TreeNode parentNode = this.parent;
            // The parent's set must hold this node, keeping the two links consistent.
            Asserts.require(parentNode.children.contains(this));
            parentNode.children.remove(this);
        }
        this.parent = null;
    }

    final void detachIfAttached() {
        if (this.parent != null) {
            this.detachFromParent();
        }
    }

    TreeNode parent;
    HashSet<TreeNode> children = new HashSet<>();
}
