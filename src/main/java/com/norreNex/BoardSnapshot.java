/*
 * Copies a board's line colours, box fills, claimed flags, scores, two highlight lines and the
 * seat to move into its own objects when built, then writes them back onto a board of the same
 * shape. The three restore methods run the same steps and differ only in how many PathSolver
 * edgeCount fields they reset: two, one or none. Every restore indexes the stored arrays by the
 * passed arrays' sizes, so lines and boxes must have the captured dimensions.
 */
package com.norreNex;

/**
 * Holds board state captured at construction: line and box fill colours, claimed flags, the two
 * scores, the two highlight lines and the seat to move. The restore methods write it back.
 */
public class BoardSnapshot {
    private j5.a_2 fillColours[][];
    private j5.a_2 lineColours[][];
    /**
     * Indexed by box row and column, parallel to fillColours.
     */
    private boolean claimedFlags[][];
    private int player1Score;
    private int player2Score;
    private s3.a_2 firstHighlight;
    private s3.a_2 secondHighlight;
    private int seatToMove;

    public BoardSnapshot(s3.a_2[][] lines, NorreNexActivity.Box[][] boxes,
                         int player1Score, int player2Score, s3.a_2 firstHighlight, s3.a_2 secondHighlight, int seatToMove) {
        // Sizes come from the first row, so the arrays must be rectangular. Null lines stay null
        // here and are skipped on restore.
        this.lineColours = new j5.a_2[lines.length][lines[0].length];
        for (int row = 0; row < lines.length; row++) {
            for (int col = 0; col < lines[row].length; col++) {
                if (lines[row][col] != null) {
                    // A new j5.a_2 is stored for each line rather than the board's own object.
                    this.lineColours[row][col] = new j5.a_2(lines[row][col].a0());
                }
            }
        }
        // Boxes have no null check, so every box must be present.
        this.fillColours = new j5.a_2[boxes.length][boxes[0].length];
        this.claimedFlags = new boolean[boxes.length][boxes[0].length];
        for (int row = 0; row < boxes.length; row++) {
            for (int col = 0; col < boxes[row].length; col++) {
                this.fillColours[row][col] = new j5.a_2(boxes[row][col].getFillLine().a0());
                this.claimedFlags[row][col] = boxes[row][col].isClaimed();
            }
        }

        // Kept as ints; the restore methods write them to the counters as decimal strings through
        // O0.
        this.player1Score = player1Score;
        this.player2Score = player2Score;
        // Rebuilt from firstHighlight's four coordinates and J() rather than keeping the passed
        // object.
        this.firstHighlight = new s3.a_2(firstHighlight.z0(), firstHighlight.B0(), firstHighlight.A0(), firstHighlight.C0(),
                8.0F, firstHighlight.J());

        // Width 8.0F is fixed for both copies, and restore copies back only the four coordinates
        // through E0, never this width.
        this.secondHighlight = new s3.a_2(secondHighlight.z0(), secondHighlight.B0(), secondHighlight.A0(), secondHighlight.C0(),
                8.0F, secondHighlight.J());
        // Returned unchanged by every restore variant, so the caller decides who moves next.
        this.seatToMove = seatToMove;
    }

    /**
     * Counts stored line colours matching j5.a_2.o, skipping null lines. Restores that touch
     * solvers write this into edgeCount.
     */
    private int countMarked() {
        // Counts the captured colours, not the live board, so every call on one snapshot returns
        // the same number.
        int count = 0;
        for (j5.a_2[] row : this.lineColours) {
            for (j5.a_2 colour : row) {
                if (colour != null && colour.a(j5.a_2.o)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the captured seat; both solvers end with the same edgeCount taken from the snapshot.
     */
    public int restore(s3.a_2[][] lines, NorreNexActivity.Box[][] boxes,
                           z3.b_2 firstCounter, z3.b_2 secondCounter,
                           PathSolver firstSolver, PathSolver secondSolver,
                           s3.a_2 firstHighlightLine, s3.a_2 secondHighlightLine) {
        for (int row = 0; row < lines.length; row++) {
            for (int col = 0; col < lines[row].length; col++) {
                if (lines[row][col] != null) {
                    // A line that was null at capture has a null stored colour, so it must still
                    // be null here or p0 receives null.
                    lines[row][col].p0(this.lineColours[row][col]);
                }
            }
        }
        for (int row = 0; row < boxes.length; row++) {
            for (int col = 0; col < boxes[row].length; col++) {
                // The fill colour goes onto the box's fill line and the claimed flag is set
                // separately; both come from the same row and column.
                boxes[row][col].getFillLine().p0(this.fillColours[row][col]);
                boxes[row][col].setClaimed(this.claimedFlags[row][col]);
            }
        }
        // Both counters are overwritten with the captured scores, not adjusted from their current
        // text.
        firstCounter.O0(Integer.toString(this.player1Score));
        secondCounter.O0(Integer.toString(this.player2Score));

        // Called twice on unchanged data, so both solvers get equal values.
        firstSolver.edgeCount = this.countMarked();
        secondSolver.edgeCount = this.countMarked();

        // E0 moves each live highlight line to the stored endpoints; the colour is then set to
        // j5.a_2.j whatever colour the line had at capture.
        firstHighlightLine.E0(this.firstHighlight.z0(), this.firstHighlight.B0(), this.firstHighlight.A0(), this.firstHighlight.C0());
        secondHighlightLine.E0(this.secondHighlight.z0(), this.secondHighlight.B0(), this.secondHighlight.A0(), this.secondHighlight.C0());
        firstHighlightLine.p0(j5.a_2.j);
        secondHighlightLine.p0(j5.a_2.j);
        return this.seatToMove;
    }

    /**
     * Same steps as restore, but only firstSolver's edgeCount is set; secondCounter still receives
     * player2Score.
     */
    public int restoreSingleCounter(s3.a_2[][] lines, NorreNexActivity.Box[][] boxes,
                       z3.b_2 firstCounter, z3.b_2 secondCounter,
                       PathSolver firstSolver, s3.a_2 firstHighlightLine, s3.a_2 secondHighlightLine) {
        for (int row = 0; row < lines.length; row++) {
            for (int col = 0; col < lines[row].length; col++) {
                if (lines[row][col] != null) {
                    lines[row][col].p0(this.lineColours[row][col]);
                }
            }
        }
        for (int row = 0; row < boxes.length; row++) {
            for (int col = 0; col < boxes[row].length; col++) {
                boxes[row][col].getFillLine().p0(this.fillColours[row][col]);
                boxes[row][col].setClaimed(this.claimedFlags[row][col]);
            }
        }
        // Both scores are written even though only one solver is reset.
        firstCounter.O0(Integer.toString(this.player1Score));
        secondCounter.O0(Integer.toString(this.player2Score));

        firstSolver.edgeCount = this.countMarked();

        // Highlights end at the captured coordinates and always in colour j5.a_2.j.
        firstHighlightLine.E0(this.firstHighlight.z0(), this.firstHighlight.B0(), this.firstHighlight.A0(), this.firstHighlight.C0());
        secondHighlightLine.E0(this.secondHighlight.z0(), this.secondHighlight.B0(), this.secondHighlight.A0(), this.secondHighlight.C0());
        firstHighlightLine.p0(j5.a_2.j);
        secondHighlightLine.p0(j5.a_2.j);
        return this.seatToMove;
    }

    /**
     * Leaves every solver's edgeCount as it is, while lines, boxes, counters and highlights are
     * restored.
     */
    public int restoreNoCounter(s3.a_2[][] lines, NorreNexActivity.Box[][] boxes,
                                    z3.b_2 firstCounter, z3.b_2 secondCounter,
                            s3.a_2 firstHighlightLine, s3.a_2 secondHighlightLine) {
        for (int row = 0; row < lines.length; row++) {
            for (int col = 0; col < lines[row].length; col++) {
                if (lines[row][col] != null) {
                    lines[row][col].p0(this.lineColours[row][col]);
                }
            }
        }
        for (int row = 0; row < boxes.length; row++) {
            for (int col = 0; col < boxes[row].length; col++) {
                boxes[row][col].getFillLine().p0(this.fillColours[row][col]);
                boxes[row][col].setClaimed(this.claimedFlags[row][col]);
            }
        }
        // Scores are restored although no solver count changes.
        firstCounter.O0(Integer.toString(this.player1Score));
        secondCounter.O0(Integer.toString(this.player2Score));

        // As in the other restores, only coordinates come from the snapshot; the colour is fixed.
        firstHighlightLine.E0(this.firstHighlight.z0(), this.firstHighlight.B0(), this.firstHighlight.A0(), this.firstHighlight.C0());
        secondHighlightLine.E0(this.secondHighlight.z0(), this.secondHighlight.B0(), this.secondHighlight.A0(), this.secondHighlight.C0());
        firstHighlightLine.p0(j5.a_2.j);
        secondHighlightLine.p0(j5.a_2.j);
        return this.seatToMove;
    }
}
