package com.norreNex;

import java.util.ArrayList;

/**
 * rows x cols grid of boxes, indexed [row][col].
 */
public class DotGrid {
    private int rows;
    private int cols;
    private NorreNexActivity.Box[][] cells;

    public DotGrid(int rows, int cols) {
        this.cells = new NorreNexActivity.Box[rows][cols];
        this.rows = rows;
        this.cols = cols;
    }

    /**
     * Every cell must be set before countOpen, getEndpoints or linkNeighbors, since they
     * dereference each cell.
     */
    public void setCell(int row, int col, NorreNexActivity.Box box) {
        cells[row][col] = box;
    }

    public NorreNexActivity.Box[][] getCells() {
        return this.cells;
    }

    /**
     * Counts the number of unmarked cells (as opposed to used)
     *
     * @return number of open cells
     */
    public int countOpen() {
        int count = 0;
        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
                // Counts cells where isClaimable() returns false.
                if (!this.cells[row][col].isClaimable()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Gets cells which are either adjacent to two drawn lines or three drawn lines.
     * This is used for finding which cells to continue from.
     *
     * @return endpoint cells
     */
    public ArrayList<NorreNexActivity.Box> getEndpoints() {
        ArrayList<NorreNexActivity.Box> boxes = new ArrayList<>();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int lineCount = cells[row][col].countDrawnSides();
                // Cells with 0, 1 or 4 drawn sides are left out.
                if (lineCount == 2 || lineCount == 3) {
                    boxes.add(cells[row][col]);
                }
            }
        }
        return boxes;
    }

    /**
     * Use after grid is created to give all boxes links
     * to their neighbors
     */
    public void linkNeighbors() {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Links in fixed order: first is left, second right, third the row above, fourth
                // the row below. Border cells get null, so in a 3x3 grid cell [0][0] has null
                // first and third neighbours.
                NorreNexActivity.Box box = cells[row][col];
                if (col - 1 >= 0) {
                    box.linkFirstNeighbour(cells[row][col - 1]);
                } else {
                    box.linkFirstNeighbour(null);
                }
                if (col + 1 < cols) {
                    box.linkSecondNeighbour(cells[row][col + 1]);
                } else {
                    box.linkSecondNeighbour(null);
                }
                if (row - 1 >= 0) {
                    box.linkThirdNeighbour(cells[row - 1][col]);
                } else {
                    box.linkThirdNeighbour(null);
                }
                if (row + 1 < rows) {
                    box.linkFourthNeighbour(cells[row + 1][col]);
                } else {
                    box.linkFourthNeighbour(null);
                }
            }
        }
    }
}
