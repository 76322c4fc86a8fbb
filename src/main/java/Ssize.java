/*
 * Computes required sample sizes from normal critical values, as an AWT applet that main can also
 * show in a frame. Changing the choice only calls hideAndSeek, which hides rows and relabels the D
 * field. Go reads the inputs, turns alpha and beta into z values with calz, which inverts calp by
 * Newton steps, and passes them to calDi or to the calD overload picked by the choice index.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Ssize extends Applet {
  
  /**
   * Parallel arrays: index i of lbs, tfs and lbsText is one row, and index 4 is the output.
   */
  private Label [] lbs = new Label [5];
  private TextField [] tfs = new TextField[5];
  private String [] lbsText = {"Acceptable significance (type I error alpha)",
                               "Acceptable type II error (beta)",
                               "Minimum absolute difference (D)",
                               "Standard deviation or estimate (sigma)",
                               "Required sample size"};
  private Button cal = new Button("Go"), clear = new Button("Clear");
  private static int appletW=600, appletH=350;
  private Choice ptype = new Choice();
  /**
   * The Go handler and hideAndSeek select by index into this list, so the order matters.
   */
  private String [] pchoices = {"Sample size for testing mu1 - mu2 = D (one-sided, independent)",
                   "Sample size for testing mu1 - mu2 = D (two-sided, independent)",
                   "Sample size for testing mu = D (one-sided)",
                   "Sample size for testing mu = D (two-sided)",
                   "Sample size for confidence interval <y> +/- E",
                   "Sample size for Pearson correlation"};                   

  public void init(){
    for (int i=0; i<lbs.length; i++){
      lbs[i] = new Label(lbsText[i]);
      tfs[i] = new TextField(10);      
    }  

    for (int i=0; i<pchoices.length; i++)
      ptype.add(pchoices[i]);

    /* Creating panels and putting objects into panels */
    FlowLayout fl= new FlowLayout(FlowLayout.LEFT);
    Panel pType = new Panel(fl);
      pType.add(ptype);
    Panel p0 = new Panel(fl);
      p0.add(lbs[0]); p0.add(tfs[0]);
    Panel p1 = new Panel(fl);
      p1.add(lbs[1]); p1.add(tfs[1]);
    Panel p2 = new Panel(fl);
      p2.add(lbs[2]); p2.add(tfs[2]);
    Panel p3 = new Panel(fl);
      p3.add(lbs[3]); p3.add(tfs[3]);
    Panel p5 = new Panel(fl);
      p5.add(cal); p5.add(clear);
    Panel p6 = new Panel(fl);
      p6.add(lbs[4]); p6.add(tfs[4]);

    /* Adding panels to applet */ 
    setLayout(new GridLayout(7,1));
    add(pType); 
    add(p0); 
    add(p1); 
    add(p2); 
    add(p3);
    add(p5);
    add(p6);

    /* Adding event to the buttons */
    cal.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent ae){
       int ts = ptype.getSelectedIndex();
       // Blank fields take these defaults, which are written back so the field shows what was
       // used; non-numeric text makes new Double throw, and then no result is written.
       double a = 0.05, b = 0.1, D = 0.5, sigma = 0.25;
       if (tfs[0].getText().trim().length()>0)
         a =new Double(tfs[0].getText()).doubleValue();
       else
         tfs[0].setText("0.05");  
       if (tfs[1].getText().trim().length()>0)
         b =new Double(tfs[1].getText()).doubleValue();
       else
         tfs[1].setText("0.1");
       if (tfs[2].getText().trim().length()>0)
         D =new Double(tfs[2].getText()).doubleValue();
       else
         tfs[2].setText("0.5");
       if (tfs[3].getText().trim().length()>0)
         sigma =new Double(tfs[3].getText()).doubleValue();
       else
         tfs[3].setText("0.25");

       // Two-sided cases pass a/2 to calz. With defaults, case 0 gets z near 1.645 and 1.282, so
       // calDi gives ceil(2*0.0625*8.57/0.25) = ceil(4.28) = 5. Case 4 uses D as E, and case 5
       // uses it as the correlation.
       if (ts==0)
         tfs[4].setText(new Integer(calDi(calz(a), calz(b), D, sigma)).toString());
       else if (ts==1)
         tfs[4].setText(new Integer(calDi(calz(a/2.0), calz(b), D, sigma)).toString());
       else if (ts==2)
         tfs[4].setText(new Integer(calD(calz(a), calz(b), D, sigma)).toString());
       else if (ts==3)
         tfs[4].setText(new Integer(calD(calz(a/2.0), calz(b), D, sigma)).toString());
       else if (ts==4)     
         tfs[4].setText(new Integer(calD(calz(a/2.0), D, sigma)).toString());
       else if (ts==5)     
         tfs[4].setText(new Integer(calD(calz(a), D)).toString());
      } //end method
    });

    clear.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent ae){
       clear();
      } //end method
    });  

    ptype.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent ie) {
        int ts = ptype.getSelectedIndex();
        hideAndSeek(ts);
      }
    });
  
    clear();
  } //end init()
  
  
  /**
   * Shows every row first, undoing the last choice, then hides what the formula ignores: index 4
   * hides beta, and index 5 hides beta and sigma; both relabel D as E.
   */
  public void hideAndSeek(int v){
   for (int i=0; i<lbs.length; i++){ 
     lbs[i].setVisible(true);
     tfs[i].setVisible(true);
   }  
   if (v<4){
     lbs[2].setText( lbsText[2] );
   } 
   else if (v<5) {
     lbs[1].setVisible(false);
     tfs[1].setVisible(false);
     lbs[2].setText( "Acceptable absolute error (E)" );
   }
   else if (v==5) { //Pearson
	 lbs[1].setVisible(false);
     tfs[1].setVisible(false);
     lbs[3].setVisible(false);
     tfs[3].setVisible(false);
     lbs[2].setText( "Acceptable absolute error (E)" );
   }
 } //end hideAndSeek()


  /**
   * Same as the four-argument calD but doubled for two independent samples; ceil rounds any
   * fraction up.
   */
  public int calDi(double z1, double z2, double D, double sigma){
    return (int)Math.ceil(2.0*sigma*sigma*(z1+z2)*(z1+z2)/D/D);
  } //end calDi()


  public int calD(double z1, double z2, double D, double sigma){
    return (int)Math.ceil(sigma*sigma*(z1+z2)*(z1+z2)/D/D);
  } //end calD()


  /**
   * With za near 1.96, sigma 0.25 and E 0.5: 3.84*0.0625/0.25 = 0.96, which rounds up to 1.
   */
  public int calD(double za, double D, double sigma){
    return (int)Math.ceil(sigma*sigma*za*za/D/D);
  } //end calD() 


  /**
   * Rho2 receives the D field. With za near 1.645 and Rho2 0.5: rho ≈ -0.668, z_rho ≈ 0.446, the
   * square root ≈ 0.989 and n ≈ 1 + 1.989/0.446 ≈ 5.46, so the result is ceil(10.92) = 11.
   */
  public int calD(double za, double Rho2){
    double rho = 0.0, z_rho=0.0; 
    double n=0.0;
    rho = (Math.log(1.0-Rho2)-Math.log(1.0+Rho2))/za;  
    z_rho = rho * rho;
    n = (1.0+ (1.0+Math.sqrt(1.0+ z_rho*(za*za-3.0)/6.0 ))/z_rho );  
    return (int)Math.ceil(2.0*n);
  } //end calD()


  /* Normal cumulative probability of -|z| by series expansion */
  public double calp(double z){
    // Sums the alternating Taylor series of the normal CDF about 0 at -|z|, giving the lower tail
    // Phi(-|z|) for either sign of z; an holds n!.
    double p = 0.5, pe = 1.0, a1 = 1.0/Math.sqrt(2*Math.PI), an=1.0, n=0, az = -Math.abs(z);
    // Stops once a term of size at most e^-23 (about 1e-10) has been added.
    while ( Math.abs(pe) > Math.exp(-23) ){
      pe = a1 * Math.pow(-1, n) * Math.pow(az, 2*n+1) /(2*n+1.0)/ Math.pow(2, n)/ an;
      n+=1; 
      an = an * n;
      p += pe;
    }
    return p;
  } //end calp()

  /* Inverts calp by Newton iteration */
  public double calz(double p){
    double g = 0.0, zo = 0.0, pg = 0.0 ;
    // Outside (0, 1) no iteration runs and 0 is returned.
    if ( ( p>0) & (p<1) ){
      pg = calp(g);
      while ( Math.abs(p-pg) > 1e-7 ){
       zo = g;
       // Newton step for positive g, where the slope of calp is minus the normal density. From g =
       // 0 and p = 0.05, the first step gives g ≈ 1.128, and the steps converge to the upper
       // critical value near 1.645.
       g = zo - (p-pg)*Math.sqrt(2.0*Math.PI)* Math.exp(zo*zo/2.0);
       pg = calp(g);
      }
      return g;
    }  
    else 
      return g;
  } //end calz()

 
  /**
   * Also empties the result field; Go refills blank inputs with defaults.
   */
  public void clear(){
    for (int i=0; i<tfs.length; i++)
      tfs[i].setText("");
  }
 

  /**
   * Runs without a browser: init is called by hand, the applet fills a centered appletW by appletH
   * frame, and closing the window disposes the frame.
   */
  public static void main(String[] args){
    Ssize sizeApplet = new Ssize(); 
    sizeApplet.init();
    final Frame frame = new Frame();

     frame.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
         frame.dispose(); 
       } 
     }); 

    frame.setTitle("Sampe Size Estimator");
    frame.add(sizeApplet, BorderLayout.CENTER);
    frame.setSize(appletW, appletH);
    Toolkit kit = Toolkit.getDefaultToolkit();
    Dimension screenSize = kit.getScreenSize();
    int screenH = screenSize.height;
    int screenW = screenSize.width;
    frame.setLocation( (screenW -frame.getSize().width)/2, (screenH - frame.getSize().height)/2 ); //center it 
    frame.setVisible( true );
    frame.setIconImage(kit.getImage("icon.gif"));   
    frame.show();
  } //end main
}
