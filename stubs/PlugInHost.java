/* Stand-in for the host program that loads a plug-in: loads the class
   named by its argument and calls execute() on it through PlugInI. */
public class PlugInHost {
  public static void main(String[] args) throws Exception {
    PlugInI plugIn = (PlugInI)Class.forName(args[0]).getDeclaredConstructor().newInstance();
    plugIn.execute();
  } //end main
}
