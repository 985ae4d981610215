package com.ibm.etools.tui.ui.editors.palette;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.ui.palette.PaletteCustomizer;
import org.eclipse.gef.ui.palette.customize.DefaultEntryPage;
import org.eclipse.gef.ui.palette.customize.DrawerEntryPage;
import org.eclipse.gef.ui.palette.customize.EntryPage;

/**
 * 
 * Create a custom palette customizer which in fact reduces its functionality. It does not save anything 
 * and it does not accept names containing the '*' character.
 * 
 */
public class TuiPaletteCustomizer extends PaletteCustomizer {

    /**
     * Shown as-is on the properties page whenever an entered name contains '*'.
     */
    protected static final String ERROR_MESSAGE = "palette: Invalid char message";

    /**
     * constructor
     */
    public TuiPaletteCustomizer() {
        super();
    }

    /**
     * @see PaletteCustomizer#getPropertiesPage(PaletteEntry)
     */
    public EntryPage getPropertiesPage(PaletteEntry entry) {
        // Drawers get the drawer page. Every other entry type, including separators, falls back to
        // the plain entry page.
        if (entry.getType().equals(PaletteDrawer.PALETTE_TYPE_DRAWER)) {
            return new TuiDrawerEntryPage();
        }
        return new TuiEntryPage();
    }

    /**
     * @see PaletteCustomizer#revertToSaved()
     */
    public void revertToSaved() {}

    /**
     * Customized so that it does nothing.
     */
    public void save() {}

    /**
     * Very basic page for saving the data of a normal palette entry, lable,
     * description and lock to default.
     */
    private class TuiEntryPage extends DefaultEntryPage {
        /**
         * @see DefaultEntryPage#handleNameChanged(java.lang.String)
         */
        protected void handleNameChanged(String text) {
            // if the string contains a reserved char
            if (text.indexOf('*') >= 0) {
                // The name is not passed on, so the entry keeps its previous name while the
                // problem is shown.
                getPageContainer().showProblem(ERROR_MESSAGE);
            } else {
                super.handleNameChanged(text);
                // Cleared only after the name is accepted, so an earlier '*' error disappears once
                // the text is valid again.
                getPageContainer().clearProblem();
            }
        }
    }

    /**
     * Very basic page for saving the data of a palette drawer, lable,
     * description and initial palette state.
     */
    private class TuiDrawerEntryPage extends DrawerEntryPage {
        /**
         * @see org.eclipse.gef.ui.palette.customize.DrawerEntryPage#handleNameChanged(java.lang.String)
         */
        protected void handleNameChanged(String text) {
            // if the string contains a reserved char
            if (text.indexOf('*') >= 0) {
                // Same rule as for plain entries: a drawer name with '*' is never stored.
                getPageContainer().showProblem(ERROR_MESSAGE);
            } else {
                super.handleNameChanged(text);
                getPageContainer().clearProblem();
            }
        }
    }
}
