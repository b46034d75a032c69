package ad.sdk.model;

import java.util.LinkedList;

/**
 * First-in first-out queue of platform names, tried in order.
 */
public class StringQueue extends LinkedList<String> {
}
