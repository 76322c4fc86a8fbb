/*
 * Tests Ssize by looking up its widgets after init(), sending item and action events straight to
 * their listeners, and checking the text fields and labels. JUnit makes a new test instance for
 * each test method, so every test gets a fresh Ssize and re-fetched widgets. Window tests start
 * the program through main or the plug-in class, find the shown frame, then close or dispose it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SsizeTest {
  private Ssize applet = new Ssize();
  private Choice ptype;
  private Label [] lbs = new Label[5];
  private TextField [] tfs = new TextField[5];
  private Button cal, clear;

  @BeforeEach
  void init(){
    applet.init();
    Component [] panels = applet.getComponents();
    ptype = (Choice)((Panel)panels[0]).getComponent(0);
    for (int i=0; i<5; i++){
      // Panels 1 to 4 hold the first four label and field pairs and panel 6 holds the fifth, so
      // i=4 maps to 6; panel 5 holds the two buttons.
      Panel p = (Panel)panels[i<4 ? i+1 : 6];
      lbs[i] = (Label)p.getComponent(0);
      tfs[i] = (TextField)p.getComponent(1);
    }
    cal = (Button)((Panel)panels[5]).getComponent(0);
    clear = (Button)((Panel)panels[5]).getComponent(1);
  } //end method

  private void choose(int i){
    // Choice.select does not fire item events in AWT, so each listener is called by hand to run
    // the same code a user's pick would.
    ptype.select(i);
    for (ItemListener l : ptype.getItemListeners())
      l.itemStateChanged(new ItemEvent(ptype, ItemEvent.ITEM_STATE_CHANGED, ptype.getItem(i), ItemEvent.SELECTED));
  } //end method

  private void press(Button b){
    for (ActionListener l : b.getActionListeners())
      l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  } //end method

  private Frame openFrame(){
    for (Frame f : Frame.getFrames())
      if (f.isShowing() && f.getTitle().equals("Sampe Size Estimator") && f.getComponent(0) instanceof Ssize)
        return f;
    // fail's generic return type lets it stand as this method's Frame result.
    return fail("no estimator window");
  } //end method

  @Test
  void sixCalculations(){
    String [] expected = {"50", "63", "25", "32", "16", "31"};
    for (int i=0; i<6; i++){
      choose(i);
      // Only item 5 gets 0.3 in the third field; every other item gets 1.
      String [] typed = {"0.05", "0.2", i==5 ? "0.3" : "1", "2"};
      for (int j=0; j<4; j++)
        tfs[j].setText(typed[j]);
      press(cal);
      assertEquals(expected[i], tfs[4].getText(), ptype.getItem(i));
    }
  } //end method

  @Test
  void emptyFieldsTakeDefaults(){
    press(clear);
    // Only the first field is typed, so the other four values come from the calculation filling in
    // empties.
    tfs[0].setText("0.01");
    press(cal);
    assertArrayEquals(new String[] {"0.01", "0.1", "0.5", "0.25", "7"},
      java.util.Arrays.stream(tfs).map(TextField::getText).toArray());
  } //end method

  @Test
  void clearEmptiesAllFields(){
    for (TextField tf : tfs)
      tf.setText("3");
    press(clear);
    for (TextField tf : tfs)
      assertEquals("", tf.getText());
  } //end method

  @Test
  void choiceShowsOnlyItsInputs(){
    choose(4);
    assertFalse(tfs[1].isVisible() || lbs[1].isVisible());
    assertTrue(tfs[3].isVisible());
    assertEquals("Acceptable absolute error (E)", lbs[2].getText());
    choose(5);
    assertFalse(tfs[1].isVisible() || tfs[3].isVisible() || lbs[3].isVisible());
    choose(1);
    for (int i=0; i<5; i++)
      assertTrue(tfs[i].isVisible() && lbs[i].isVisible());
    assertEquals("Minimum absolute difference (D)", lbs[2].getText());
  } //end method

  @Test
  void mainOpensWindowThatClosingDisposes(){
    Ssize.main(new String[0]);
    Frame frame = openFrame();
    // The frame is displayable no longer only if its closing listener disposes it.
    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    assertFalse(frame.isDisplayable());
  } //end method

  @Test
  void plugInOpensEstimator() throws Exception {
    ((PlugInI)Class.forName("PlugInSsize").getDeclaredConstructor().newInstance()).execute();
    // Disposing the frame keeps its window from lingering into later tests.
    openFrame().dispose();
  } //end method

  @Test
  void calzInvertsCalp(){
    assertEquals(1.6449, applet.calz(0.05), 1e-4);
    assertEquals(1.9600, applet.calz(0.025), 1e-4);
    assertEquals(0.025, applet.calp(1.96), 1e-4);
    assertEquals(0.0, applet.calz(0.0));
    assertEquals(0.0, applet.calz(1.0));
  } //end method
}
