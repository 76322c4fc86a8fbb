/**
 * Starts the sample size window through Ssize.main, which ignores its arguments.
 */
public class PlugInSsize implements PlugInI{
  public void execute(){
    String args[]={ "Acme Labs"};
    Ssize.main(args);
  } //end execute
}
