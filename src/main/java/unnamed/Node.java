package unnamed;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Base for objects joined by one-way links: a node sends events to every node in its links. Each
 * target records the sender in backLinks, so destroy can cut both sides. notifyLinks delivers over
 * a snapshot and skips nodes unlinked during delivery; dispatch does the same inside a
 * ThreadGuard.
 */
public abstract class Node extends RefCounted {
    
	private HashSet links = new HashSet();
    private HashSet backLinks = new HashSet();
    
    /**
     * Linking the same target twice has no effect, since both sides are sets.
     */
    public void link(Node target) {
        this.links.add(target);
        target.backLinks.add(this);
    }
    
    protected final void dispatch(Event event) {
        ThreadGuard guard = new ThreadGuard();
        this.notifyLinks(event);
        guard.release();
    }
    
    protected final void notifyLinks(Event event) {
        // The copy lets handlers link or unlink during delivery without breaking the loop; the
        // contains check skips targets removed in the meantime.
        Iterator iter = (new HashSet(this.links)).iterator();

        while(iter.hasNext()) {
            Node node = (Node)iter.next();
            if(this.links.contains(node)) {
                node.onEvent(event, this);
            }
        }

    }
    
    protected void onEvent(Event event, Object sender) {
    }
    
    @Override
    protected void destroy() {
        // Each side must list the other; a missing entry fails the check.
        Iterator iter = this.links.iterator();
        boolean found;
        while(iter.hasNext()) {
        	Node link = (Node)iter.next();
            found = link.backLinks.remove(this);
            if(!found) {
                Asserts.require(false);
            }
        }

        this.links.clear();
        iter = this.backLinks.iterator();
        while(iter.hasNext()) {
        	Node link = (Node)iter.next();
            found = link.links.remove(this);
            if(!found) {
                Asserts.require(false);
            }
        }

        this.backLinks.clear();
        super.destroy();
    }
}
