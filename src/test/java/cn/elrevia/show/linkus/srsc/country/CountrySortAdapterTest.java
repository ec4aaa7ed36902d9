/*
 * Tests the country picker pieces together. GetCountryNameSort gives each model its sort letter,
 * CountryComparator orders the models, and CountrySortAdapter builds the rows and maps a letter to
 * its first position. SideBar turns touches into letters, which the test feeds to the adapter as a
 * jump would. The plain Application in Config keeps the app's own application class out of these
 * tests.
 */
package cn.elrevia.show.linkus.srsc.country;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.elrevia.show.linkus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing a country: the sorted list with a header per initial, and the side bar's jump. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountrySortAdapterTest {

    /**
     * Builds a model and sets its sort key from the name the way the picker does, so the
     * comparator and the adapter see the same keys.
     */
    private static CountrySortModel country(String name, String number) {
        CountrySortModel model = new CountrySortModel(name, number, name);
        model.sortKey = new GetCountryNameSort().getSortLetter(name);
        return model;
    }

    @Test
    public void sortedListShowsOneHeaderPerInitialAndSideBarJumpsToIt() {
        List<CountrySortModel> models = new ArrayList<>();
        models.add(country("Bangladesh", "+880"));
        models.add(country("1st Island", "+1 - 268"));
        models.add(country("Brazil", "+55"));
        models.add(country("Angola", "+244"));
        // After sorting, the order is Angola, Bangladesh, Brazil and then "1st Island", whose
        // digit start gives "#", so "#" sorts after the letters.
        Collections.sort(models, new CountryComparator());
        assertEquals("#", models.get(3).sortKey);

        CountrySortAdapter adapter = new CountrySortAdapter(RuntimeEnvironment.getApplication(), models);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Row 1 is the first B country and shows the "B" header; row 2 has the same initial, so
        // its header is GONE.
        View first = adapter.getView(1, null, parent);
        View second = adapter.getView(2, null, parent);
        TextView catalog = first.findViewById(R.id.country_catalog);
        assertEquals(View.VISIBLE, catalog.getVisibility());
        assertEquals("B", catalog.getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.country_catalog).getVisibility());
        assertEquals("+55", ((TextView) second.findViewById(R.id.country_number)).getText().toString());

        // 'B' maps to 1, its first row; '*' maps to 0, the top of the list; a letter with no
        // country, such as 'Z', gives -1.
        assertEquals(1, adapter.getPositionForSection('B'));
        assertEquals(0, adapter.getPositionForSection('*'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
    }

    @Test
    public void filterMatchesNumbersByDigitsAndNamesIgnoringCase() {
        List<CountrySortModel> models = new ArrayList<>();
        models.add(country("Antigua", "+1 - 268"));
        models.add(country("Brazil", "+55"));
        GetCountryNameSort sort = new GetCountryNameSort();
        // "+1268" matches "+1 - 268", so numbers compare by digits only; "braz" matches "Brazil"
        // whatever the case; "zz" matches nothing and gives an empty list.
        assertEquals("Antigua", sort.filterCountries("+1268", models).get(0).name);
        assertEquals("Brazil", sort.filterCountries("braz", models).get(0).name);
        assertEquals(0, sort.filterCountries("zz", models).size());
    }

    @Test
    public void sideBarReportsTheTouchedLetterOnceAndHidesItsPopupOnRelease() {
        List<CountrySortModel> models = new ArrayList<>();
        models.add(country("Angola", "+244"));
        models.add(country("Brazil", "+55"));
        CountrySortAdapter adapter = new CountrySortAdapter(RuntimeEnvironment.getApplication(), models);
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication(), null);
        // Layout gives the bar ten pixels of height per section, and the touches at y 25 and 28
        // both land on the section shown as "B".
        sideBar.layout(0, 0, 20, SideBar.sections.length * 10);
        TextView popup = new TextView(RuntimeEnvironment.getApplication());
        sideBar.setTextView(popup);
        List<Integer> jumps = new ArrayList<>();
        // Each reported letter is turned into an adapter position, as a jump would use it.
        sideBar.setOnTouchingLetterChangedListener(s -> jumps.add(adapter.getPositionForSection(s.charAt(0))));

        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 25, 0));
        // The move stays on the same letter, so the listener must not fire a second time.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 28, 0));
        assertEquals("B", popup.getText().toString());
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(Collections.singletonList(1), jumps);

        // A move above the bar, at y -40, reports no letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, -40, 0));
        assertEquals(1, jumps.size());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 28, 0));
        // Release hides the popup as INVISIBLE rather than GONE and resets choose to -1.
        assertEquals(View.INVISIBLE, popup.getVisibility());
        assertEquals(-1, sideBar.choose);
    }
}
