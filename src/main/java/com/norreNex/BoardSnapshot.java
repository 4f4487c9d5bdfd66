package com.norreNex;

/**
 * Holds board state captured at construction: cell and dot states, fixed flags, two counts, two
 * end segments and the score. The restore methods write it back.
 */
public class BoardSnapshot {
    private j5.a_2 dotStates[][];
    private j5.a_2 cellStates[][];
    private boolean fixedFlags[][];
    private int firstCount;
    private int secondCount;
    private s3.a_2 firstEnd;
    private s3.a_2 secondEnd;
    private int score;

    public BoardSnapshot(s3.a_2[][] cells, NorreNexActivity.Box[][] dots,
                         int firstCount, int secondCount, s3.a_2 firstEnd, s3.a_2 secondEnd, int score) {
        // Sizes come from the first row, so the arrays must be rectangular. Null cells stay null
        // here and are skipped on restore.
        this.cellStates = new j5.a_2[cells.length][cells[0].length];
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                if (cells[row][col] != null) {
                    // A new j5.a_2 is stored for each cell rather than the board's own object.
                    this.cellStates[row][col] = new j5.a_2(cells[row][col].a0());
                }
            }
        }
        // Dots have no null check, so every dot must be present.
        this.dotStates = new j5.a_2[dots.length][dots[0].length];
        this.fixedFlags = new boolean[dots.length][dots[0].length];
        for (int row = 0; row < dots.length; row++) {
            for (int col = 0; col < dots[row].length; col++) {
                this.dotStates[row][col] = new j5.a_2(dots[row][col].getFillLine().a0());
                this.fixedFlags[row][col] = dots[row][col].isClaimed();
            }
        }

        this.firstCount = firstCount;
        this.secondCount = secondCount;
        // Rebuilt from firstEnd's four coordinates and J() rather than keeping the passed object.
        this.firstEnd = new s3.a_2(firstEnd.z0(), firstEnd.B0(), firstEnd.A0(), firstEnd.C0(),
                8.0F, firstEnd.J());

        this.secondEnd = new s3.a_2(secondEnd.z0(), secondEnd.B0(), secondEnd.A0(), secondEnd.C0(),
                8.0F, secondEnd.J());
        this.score = score;
    }

    /**
     * Counts stored cell states matching j5.a_2.o, skipping null cells. Restores that touch
     * solvers write this into edgeCount.
     */
    private int countMarked() {
        int count = 0;
        for (j5.a_2[] row : this.cellStates) {
            for (j5.a_2 state : row) {
                if (state != null && state.a(j5.a_2.o)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The arrays must have the same shape as at capture, or indexing the saved states fails. Both
     * solvers receive the same edgeCount.
     */
    public int restore(s3.a_2[][] cells, NorreNexActivity.Box[][] dots,
                           z3.b_2 firstCounter, z3.b_2 secondCounter,
                           PathSolver circle, PathSolver arm,
                           s3.a_2 circleBrush, s3.a_2 armBrush) {
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                if (cells[row][col] != null) {
                    cells[row][col].p0(this.cellStates[row][col]);
                }
            }
        }
        for (int row = 0; row < dots.length; row++) {
            for (int col = 0; col < dots[row].length; col++) {
                dots[row][col].getFillLine().p0(this.dotStates[row][col]);
                dots[row][col].setClaimed(this.fixedFlags[row][col]);
            }
        }
        // Counters are restored as the decimal text of the saved counts.
        firstCounter.O0(Integer.toString(this.firstCount));
        secondCounter.O0(Integer.toString(this.secondCount));

        circle.edgeCount = this.countMarked();
        arm.edgeCount = this.countMarked();

        circleBrush.E0(this.firstEnd.z0(), this.firstEnd.B0(), this.firstEnd.A0(), this.firstEnd.C0());
        armBrush.E0(this.secondEnd.z0(), this.secondEnd.B0(), this.secondEnd.A0(), this.secondEnd.C0());
        circleBrush.p0(j5.a_2.j);
        armBrush.p0(j5.a_2.j);
        return this.score;
    }

    /**
     * Same as restore, but only the one given solver gets its edgeCount reset.
     */
    public int restoreSingleCounter(s3.a_2[][] cells, NorreNexActivity.Box[][] dots,
                       z3.b_2 firstCounter, z3.b_2 secondCounter,
                       PathSolver circle, s3.a_2 circleBrush, s3.a_2 armBrush) {
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                if (cells[row][col] != null) {
                    cells[row][col].p0(this.cellStates[row][col]);
                }
            }
        }
        for (int row = 0; row < dots.length; row++) {
            for (int col = 0; col < dots[row].length; col++) {
                dots[row][col].getFillLine().p0(this.dotStates[row][col]);
                dots[row][col].setClaimed(this.fixedFlags[row][col]);
            }
        }
        firstCounter.O0(Integer.toString(this.firstCount));
        secondCounter.O0(Integer.toString(this.secondCount));

        circle.edgeCount = this.countMarked();

        circleBrush.E0(this.firstEnd.z0(), this.firstEnd.B0(), this.firstEnd.A0(), this.firstEnd.C0());
        armBrush.E0(this.secondEnd.z0(), this.secondEnd.B0(), this.secondEnd.A0(), this.secondEnd.C0());
        circleBrush.p0(j5.a_2.j);
        armBrush.p0(j5.a_2.j);
        return this.score;
    }

    /**
     * Leaves every solver's edgeCount as it is, while cells, dots, counters and brushes are
     * restored.
     */
    public int restoreNoCounter(s3.a_2[][] cells, NorreNexActivity.Box[][] dots,
                                    z3.b_2 firstCounter, z3.b_2 secondCounter,
                            s3.a_2 circleBrush, s3.a_2 armBrush) {
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                if (cells[row][col] != null) {
                    cells[row][col].p0(this.cellStates[row][col]);
                }
            }
        }
        for (int row = 0; row < dots.length; row++) {
            for (int col = 0; col < dots[row].length; col++) {
                dots[row][col].getFillLine().p0(this.dotStates[row][col]);
                dots[row][col].setClaimed(this.fixedFlags[row][col]);
            }
        }
        firstCounter.O0(Integer.toString(this.firstCount));
        secondCounter.O0(Integer.toString(this.secondCount));

        circleBrush.E0(this.firstEnd.z0(), this.firstEnd.B0(), this.firstEnd.A0(), this.firstEnd.C0());
        armBrush.E0(this.secondEnd.z0(), this.secondEnd.B0(), this.secondEnd.A0(), this.secondEnd.C0());
        circleBrush.p0(j5.a_2.j);
        armBrush.p0(j5.a_2.j);
        return this.score;
    }
}
