/* Stand-in for the interface of the host program that loads plug-ins;
   the host is not part of this project. Only the member PlugInSsize implements. */
public interface PlugInI {
  void execute();
}
