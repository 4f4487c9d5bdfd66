package com.norreNex;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Random;

/**
 * Computer player. chooseMove picks one side from the candidate sets and returns its midpoint.
 */
public class PathSolver extends Player {
    private int width;
    private int height;
    private int level;
    private Random random;
    /**
     * The comparator is reversed, so the highest priority comes out first.
     */
    private PriorityQueue<Candidate> queue = new PriorityQueue<>(64, new Comparator<Candidate>() {
        @Override
        public int compare(Candidate x, Candidate y) {
            if (x.priority < y.priority) return 1;
            return x.priority == y.priority ? 0 : -1;
        }
    });
    /**
     * Public so BoardSnapshot can reset it. When it is zero, chooseMove returns null.
     */
    public int edgeCount;
    private int edgeThreshold;
    private DotGrid grid;
    private HashMap<s3.a_2, Group> groups;

    public class Candidate {
        public int priority;
    }

    // Scope of this class is restricted to one chooseMove() call so treated like a struct
    public class Group {
        /**
         * size is set only after all of an endpoint's sides are walked, and merged cells count
         * toward it.
         */
        public HashSet<NorreNexActivity.Box> cells;
        public int size;
        public Group(HashSet<NorreNexActivity.Box> cells) {
            this.cells = cells;
        }
    }

    public PathSolver() {
        super();
    }

    public PathSolver(j5.a_2 colour, String name) {
        super(colour, name);
    }

    /**
     * True if any box of the group contains the side, compared by the box's containsLine.
     */
    private boolean connectsTo(s3.a_2 line, HashSet<NorreNexActivity.Box> groupCells) {
        for (NorreNexActivity.Box box : groupCells) {
            if (box.containsLine(line)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each starting side of an endpoint (a box with 2 or 3 drawn sides) to the group reached
     * from it. Only starting sides become keys, and sides inside a chain do not.
     */
    private void buildGroups(HashMap<s3.a_2, Group> groups) {
        for (NorreNexActivity.Box endpoint : this.grid.getEndpoints()) {
            HashSet<NorreNexActivity.Box> groupCells = new HashSet<>();
            Group group = new Group(groupCells);
            // Find unclaimed paths from this endpoint
            for (Integer sideIndex : endpoint.getOpenSideIndices()) {
                s3.a_2 side = endpoint.getSides().get(sideIndex);
                // Merging copies cells only. The earlier group keeps its own size, and its keys
                // still point to that earlier Group object.
                if (groups.containsKey(side)) {
                    // This side already belongs to a group: merge its cells into this one
                    group.cells.addAll(groups.get(side).cells);
                    continue;
                }
                HashSet<s3.a_2> currentlyClaimed = new HashSet<>();
                // Branch from this
                side.p0(this.getColour());
                currentlyClaimed.add(side);
                groups.put(side, group);
                if (endpoint.isClaimable()) {
                    groupCells.add(endpoint);
                    // Start in linear direction
                    NorreNexActivity.Box next = endpoint.getNeighbours().get(sideIndex);
                    this.collectChain(next, groupCells, currentlyClaimed);
                } else {
                    // Mutates groupCells
                    this.collectChain(endpoint, groupCells, currentlyClaimed);
                }
                // Reset
                for (s3.a_2 claimedLine : currentlyClaimed) {
                    claimedLine.p0(j5.a_2.o);
                }
            }
            group.size = groupCells.size();
        }
    }

    /**
     * Follows boxes with exactly three drawn sides through getOpenSideIndices().get(0). It stops
     * at null past the border, includes a box with four drawn sides and ends there, and excludes
     * boxes with fewer sides.
     */
    private void collectChain(NorreNexActivity.Box box, HashSet<NorreNexActivity.Box> groupCells,
                              HashSet<s3.a_2> currentlyClaimed) {
        if (box == null) {
            return;
        }
        int lineCount = box.countDrawnSides();
        if (lineCount == 3) {
            int exitIndex = box.getOpenSideIndices().get(0);
            // Mark the exit side with this player's state
            box.getSides().get(exitIndex).p0(this.getColour());
            currentlyClaimed.add(box.getSides().get(exitIndex));
            groupCells.add(box);
            // Recurs
            NorreNexActivity.Box next = box.getNeighbours().get(exitIndex);
            this.collectChain(next, groupCells, currentlyClaimed);
        } else if (lineCount == 4) {
            // Add to this path
            groupCells.add(box);
        }
    }

    /**
     * True when any other group has one or two boxes. Groups are compared by content, since merged
     * groups can be separate objects holding the same boxes.
     */
    private boolean isBlocking(Group group) {
        for (Group other : groups.values()) {
            if (sameGroup(other.cells, group.cells)) {
                continue;
            }
            if (other.size == 1 || other.size == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares members by reference. Equal sizes plus every member found means the same members,
     * because sets hold no duplicates.
     */
    private boolean sameGroup(HashSet<NorreNexActivity.Box> boxes1, HashSet<NorreNexActivity.Box> boxes2) {
        if (boxes1.size() != boxes2.size()) {
            return false;
        }
        for (NorreNexActivity.Box x : boxes1) {
            boolean found = false;
            for (NorreNexActivity.Box y : boxes2) {
                if (x == y) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * False if any side of a group box other than line itself, compared by reference, is also
     * among allChoices.
     */
    private boolean isUnblocked(s3.a_2 line, HashSet<NorreNexActivity.Box> groupCells, ArrayList<s3.a_2> allChoices) {
        for (NorreNexActivity.Box box : groupCells) {
            for (s3.a_2 side : box.getSides()) {
                // If any neighbour meets these requirement then consider it to be blocked
                if (allChoices.contains(side) && side != line) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the side shared by the first two boxes of the given side's group
     * @return the shared side, or the given side if there is none
     */
    private s3.a_2 findSharedNeighbor(s3.a_2 line) {
        // line must map to a group with at least two boxes. Called only when the smallest size is
        // 2. HashSet order decides which two boxes count as "first".
        HashSet<NorreNexActivity.Box> groupCells = this.groups.get(line).cells;
        // These are the two boxes that share the neighbor
        NorreNexActivity.Box boxA = (NorreNexActivity.Box)groupCells.toArray()[0];
        NorreNexActivity.Box boxB = (NorreNexActivity.Box)groupCells.toArray()[1];
        // The neighbor is a side of both boxes
        for (s3.a_2 sideA : boxA.getSides()) {
            for (s3.a_2 sideB : boxB.getSides()) {
                if (sideA == sideB) {
                    return sideA;
                }
            }
        }
        // No shared side: fall back to the given one
        return line;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Prepares the solver for a board of the given size
     */
    public void setup(int width, int height, int level) {
        // Example: width 5, height 4 gives 4*4 + 3*5 = 31 edges and a threshold of 15. A new
        // Random is made on every setup.
        this.level = level;
        this.width = width;
        this.height = height;
        this.random = new Random();
        this.edgeCount = (width - 1) * height + (height - 1) * width;
        this.edgeThreshold = ((width - 1) * height + (height - 1) * width) / 2;
    }

    /**
     * At least one of start, middle and end must be non-empty, or nextInt(0) throws. Level 0 is
     * weighted random, level 1 prefers start, then middle, then end, and higher levels use group
     * sizes, with extra steps at level 3.
     */
    public PointF chooseMove(HashSet<s3.a_2> start, HashSet<s3.a_2> middle,
                             HashSet<s3.a_2> end, DotGrid grid) {
        if (this.edgeCount == 0) {
            return null;
        }
        this.grid = grid;
        int cellCount = grid.countOpen();
        this.groups = new HashMap<>();
        this.buildGroups(this.groups);
        s3.a_2 bestLine = null;
        if (level == 0) {
            // Get a random open choice from a weighted selection
            if (this.random.nextFloat() <= 0.9f) {
                if (!start.isEmpty()) {
                    bestLine = (s3.a_2) start.toArray()[this.random.nextInt(start.size())];
                } else if (!middle.isEmpty()) {
                    bestLine = (s3.a_2) middle.toArray()[this.random.nextInt(middle.size())];
                } else {
                    bestLine = (s3.a_2) end.toArray()[this.random.nextInt(end.size())];
                }
            } else {
                if (!end.isEmpty()) {
                    bestLine = (s3.a_2) end.toArray()[this.random.nextInt(end.size())];
                } else if (!middle.isEmpty()) {
                    bestLine = (s3.a_2) middle.toArray()[this.random.nextInt(middle.size())];
                } else {
                    bestLine = (s3.a_2) start.toArray()[this.random.nextInt(start.size())];
                }
            }
        } else if (level == 1) {
            if (!start.isEmpty()) {
                bestLine = (s3.a_2) start.toArray()[this.random.nextInt(start.size())];
            } else if (!middle.isEmpty()) {
                bestLine = (s3.a_2) middle.toArray()[this.random.nextInt(middle.size())];
            } else {
                bestLine = (s3.a_2) end.toArray()[this.random.nextInt(end.size())];
            }
        } else {
            if (start.isEmpty()) {
                if (middle.isEmpty()) {
                    // 1000 acts as an upper bound on group size. Every end side must map to a
                    // group here.
                    int leastCount = 1000;
                    for (s3.a_2 line : end) {
                        if (this.groups.get(line).size < leastCount) {
                            bestLine = line;
                            leastCount = this.groups.get(line).size;
                        }
                    }
                    if (leastCount == 2 && this.level == 3) {
                        // Join the two boxes of a size-2 group through their shared side
                        bestLine = this.findSharedNeighbor(bestLine);
                    }
                } else {
                    // Example: with 31 initial edges, random middle picks continue while more than
                    // 15 remain.
                    if (this.edgeCount > this.edgeThreshold) {
                        // Many edges left: pick a random middle side
                        bestLine = (s3.a_2) middle.toArray()[this.random.nextInt(middle.size())];
                    } else {
                        int leastCount = 1000;
                        for (s3.a_2 line : middle) {
                            if (this.groups.get(line) == null) {
                                continue;
                            }
                            // Take the shortest group
                            if (this.groups.get(line).size < leastCount) {
                                bestLine = line;
                                leastCount = this.groups.get(line).size;
                            }
                        }
                        if (bestLine == null) {
                            // No grouped side: pick one at random
                            bestLine = (s3.a_2) middle.toArray()[this.random.nextInt(middle.size())];
                        } else if (leastCount == 2 && this.level == 3) {
                            // Join the two boxes of a size-2 group through their shared side
                            bestLine = this.findSharedNeighbor(bestLine);
                        }
                    }
                }
            } else {
                // Check whether all start sides belong to the same group
                boolean sameGroup = true;
                // A single start side counts as one group.
                if (start.size() > 1) {
                    for (s3.a_2 line1 : start) {
                        for (s3.a_2 line2 : start) {
                            if (line1 == line2) {
                                continue;
                            }
                            // Every start side must map to a group here.
                            if (!this.sameGroup(this.groups.get(line1).cells, this.groups.get(line2).cells)) {
                                sameGroup = false;
                                break;
                            }
                        }
                        if (!sameGroup) {
                            break;
                        }
                    }
                }
                if (sameGroup) {
                    // Take the first start side as the target
                    s3.a_2 target = (s3.a_2) start.toArray()[0];
                    int targetSize = this.groups.get(target).size;
                    // Level 3: the group is smaller than the rest of the open cells
                    // and no other group has size 1 or 2
                    if (this.level == 3 && cellCount - targetSize > targetSize &&
                            !isBlocking(this.groups.get(start.toArray()[0]))) {
                        ArrayList<s3.a_2> choices = new ArrayList<>();
                        choices.addAll(end);
                        choices.addAll(middle);
                        for (s3.a_2 line : choices) {
                            if (!this.connectsTo(line, this.groups.get(target).cells)) {
                                continue;
                            }
                            if (!this.isUnblocked(line, this.groups.get(target).cells, choices)) {
                                continue;
                            }
                            // Found something worth doing
                            bestLine = line;
                            break;
                        }
                        if (bestLine != null) {
                            // Keep the found side only if some end group is larger than the target's
                            boolean largerEnd = false;
                            for (s3.a_2 line : end) {
                                if (this.groups.get(line).size > targetSize) {
                                    largerEnd = true;
                                    break;
                                }
                            }
                            if (!largerEnd) {
                                bestLine = target;
                            }
                        } else {
                            // Nothing found: use the target
                            bestLine = target;
                        }
                    } else {
                        bestLine = target;
                    }
                } else {
                    // Take the side with the smallest group
                    int leastCount = 1000;
                    for (s3.a_2 line : start) {
                        if (this.groups.get(line).size < leastCount) {
                            bestLine = line;
                            leastCount = this.groups.get(line).size;
                        }
                    }
                }
            }
        }
        // Midpoint of the chosen side
        PointF midpoint;
        // Example: z0 = A0 = 100, B0 = 40, C0 = 80 gives the point (100, 60).
        if (bestLine.z0() - bestLine.A0() == 0) {
            // Vertical line
            midpoint = new PointF(bestLine.z0(), bestLine.B0() + (bestLine.C0() - bestLine.B0()) / 2);
        } else {
            // Horizontal line
            midpoint = new PointF(bestLine.z0() + (bestLine.A0() - bestLine.z0()) / 2, bestLine.C0());
        }
        // Groups are rebuilt on every call, so this move's map is not carried into the next one.
        if (this.groups != null) {
            this.groups.clear();
        }
        return midpoint;
    }
}
