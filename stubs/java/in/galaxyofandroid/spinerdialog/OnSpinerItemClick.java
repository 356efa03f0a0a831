// Stand-in for the outside library SpinnerDialog (in.galaxyofandroid.spinerdialog.OnSpinerItemClick), written for this project.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    /** position is the item's index in the list given to SpinnerDialog. */
    void onClick(String item, int position);
}
