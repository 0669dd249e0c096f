/*
 * Shows a small window with a message and a progress bar that keeps cycling while other work runs,
 * and disables the owner frame meanwhile. inicializaProgress stores the owner, message, title and
 * step delay, disables the owner, shows the window and starts a thread on this object's run
 * method. run fills the bar from 10 to 100 percent in ten steps, sleeping tempoProgress
 * milliseconds per step, and repeats until finalizaProgress sets fim. finalizaProgress also
 * re-enables the owner and disposes the window. The getters build the window, panel, label and bar
 * lazily, the first time any of them is needed.
 */
package com.fensaro.services.gui.basicComponents;

import javax.swing.JLabel;

public class CSIProgressBarManager implements Runnable
{

  private javax.swing.JPanel ivjCSIFrameContentPane = null;
  private CSIFrame ivjframe = null;
  private com.fensaro.services.gui.basicComponents.CSIProgressBar ivjpb = null;
  private com.fensaro.services.gui.basicComponents.CSILabel ivjmsg = null;

  /**
   * Set only by finalizaProgress and never cleared, so once it is set any later run on this
   * instance returns at once.
   */
  private boolean fim;
  private javax.swing.JFrame owner;

  private static final String MSG_DEFAULT = "Wait while system is processing operation";
  private static final String TITULO_DEFAULT = "Progress indicator";
  /**
   * Step delay in milliseconds, used when a zero or negative delay is given.
   */
  private static final int    TEMPO_DEFAULT = 200;
  private int tempoProgress = TEMPO_DEFAULT;

  private CSIFrameProgressBar fpb = null;

  private Thread t;

//------------------------------------------------------------------------------------
/**
 * CSIProgressBarManager constructor.
 */
public CSIProgressBarManager()
{
  super();
  initialize();
}
//------------------------------------------------------------------------------------

public void finalizaProgress()
{
  // Set first so the bar thread leaves its loops at its next check, at most one step delay later.
  fim = true;
  if (owner != null)
  {
    owner.setEnabled(true);
  }
  getframe().dispose();
}
//------------------------------------------------------------------------------------


/**
 * Getter.
 */
private javax.swing.JPanel getCSIFrameContentPane()
{
  if (ivjCSIFrameContentPane == null)
  {
    try
    {
      ivjCSIFrameContentPane = new javax.swing.JPanel();
      ivjCSIFrameContentPane.setName("CSIFrameContentPane");
      ivjCSIFrameContentPane.setLayout(null);
      // The field is already assigned here, so these nested getter calls return this same panel
      // instead of building another.
      getCSIFrameContentPane().add(getpb(), getpb().getName());
      getCSIFrameContentPane().add(getmsg(), getmsg().getName());
  System.out.println("ENTREI NO GE PANEL");
    }
    catch (Throwable ivjExc)
    {
  System.out.println("ERRO NO GETPANEL");
      handleException(ivjExc);
    }
  }

  return ivjCSIFrameContentPane;
}
//------------------------------------------------------------------------------------
/**
 * Getter.
 */
private CSIFrame getframe()
{
  if (ivjframe == null)
  {
    try
    {
      ivjframe = new CSIFrame();
      ivjframe.setName("frame");
      // Closing from the title bar does nothing; the window goes away only through
      // finalizaProgress.
      ivjframe.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      // Replaced when inicializaProgress calls setTituloJanela, which falls back to
      // TITULO_DEFAULT.
      ivjframe.setTitle("Indicador de Progresso");
      // The fixed 387 by 72 size holds the absolutely placed label (width 370) and bar (width 374)
      // set up in their getters.
      ivjframe.setBounds(12, 18, 387, 72);
      ivjframe.setResizable(false);

      getframe().setContentPane(getCSIFrameContentPane());

    }
    catch (Throwable ivjExc)
    {
  System.out.println("ERRO NO GETFRAME");
      handleException(ivjExc);
    }
  }

  return ivjframe;
}

//------------------------------------------------------------------------------------
/**
 * Getter.
 */
private CSILabel getmsg()
{
  if (ivjmsg == null)
  {
    try
    {
      ivjmsg = new CSILabel();
      ivjmsg.setName("msg");

      ivjmsg.setBounds(11, 9, 370, 20);
      ivjmsg.setHorizontalAlignment(JLabel.CENTER);
    }
    catch (Throwable ivjExc)
    {
  System.out.println("ERRO NO GETMSG");
      handleException(ivjExc);
    }
  }

  return ivjmsg;
}
//------------------------------------------------------------------------------------
/**
 * Getter.
 */
private CSIProgressBar getpb()
{
  if (ivjpb == null)
  {
    try
    {
      ivjpb = new CSIProgressBar();
      ivjpb.setName("pb");
      ivjpb.setBounds(8, 36, 374, 29);
    }
    catch (Throwable ivjExc)
    {
  System.out.println("ERRO NO GETPB");
      handleException(ivjExc);
    }
  }

  return ivjpb;
}
//------------------------------------------------------------------------------------
/**
 * Handles exceptions; they are ignored.
 *
 * @param exception
 */
private void handleException(Throwable exception)
{
}
//------------------------------------------------------------------------------------
/**
 * Shows the progress window and starts the animation thread.
 *
 * @param frame
 * @param titulo
 * @param msg
 * @param tempoProgress
 */
public void inicializaProgress(javax.swing.JFrame frame, String titulo, String msg, int tempoProgress)
{
  setOwner(frame);
  setMensagem(msg);
  setTituloJanela(titulo);
  setTempoProgress(tempoProgress);

  if (owner != null)
  {
    // The owner takes no input until finalizaProgress enables it again.
    owner.setEnabled(false);
  }

  getframe().setVisible(true);
  getpb().setVisible(true);
  getmsg().setVisible(true);

  // Each call starts a new thread; all of them run on this same object and share fim.
  t = new Thread(this); //inicia thread
  t.start(); //roda a thread
}
//------------------------------------------------------------------------------------
/**
 * Method to handle things at construction time.
 */
private void initialize()
{
}
//------------------------------------------------------------------------------------
/**
 * Starts the application.
 *
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
  try
  {
    // Only builds the manager; nothing is shown.
    CSIProgressBarManager aIndicadorProgressoFrame;
    aIndicadorProgressoFrame = new CSIProgressBarManager();
  }
  catch (Throwable exception)
  {
    System.err.println("Exception occurred in main() of java.lang.Object");
    exception.printStackTrace(System.out);
  }
}
//------------------------------------------------------------------------------------
/**
 * Advances the progress bar until finalizaProgress is called.
 */
public void run()
{
  while (!fim)
  {
    // Each pass sets 10, 20, ... 100. With the 200 ms default one full sweep takes about 2
    // seconds, then the bar starts again at 10.
    int i;
    //percorrer a barra em 10 passos
    for (i = 0; (i < 10) && !fim; i++)
    {
      //aumentar 10% na barra de progresso
      getpb().setValue((i+1) * 10);

      //aguardar tempoProgress ms
      try
      {
        Thread.sleep(tempoProgress);
      }
      catch (Exception e)
      {
        // A failed or interrupted sleep is only printed and the loop goes on, since only fim ends
        // it.
        System.out.println("ERRO DE WAIT: "+ e);
      } //tratar exceçao
    }
  }
}
//------------------------------------------------------------------------------------

/**
 * Sets the message shown above the bar.
 *
 * @param value
 */
protected void setMensagem(String value)
{
  // Null, empty or blank text such as "   " falls back to MSG_DEFAULT; the label is created first
  // if needed.
  if ((value != null) && !value.trim().equals(""))
  {
    getmsg().setText(value);
  }
  else
  {
    getmsg().setText(MSG_DEFAULT);
  }
}
//------------------------------------------------------------------------------------
/**
 * Sets the window disabled while progress is shown.
 *
 * @param value
 */
protected void setOwner(javax.swing.JFrame value)
{
  owner = value;
}
//------------------------------------------------------------------------------------

/**
 * Sets the delay between steps, in milliseconds.
 *
 * @param value
 */
public void setTempoProgress(int value)
{
  // Zero or negative delays, e.g. -5, become 200 ms.
  if (value <= 0)
  {
    tempoProgress = TEMPO_DEFAULT;
  }
  else
  {
    tempoProgress = value;
  }
}
//------------------------------------------------------------------------------------

/**
 * Sets the progress window title.
 *
 * @param value
 */
protected void setTituloJanela(String value)
{
  // Null or blank titles fall back to TITULO_DEFAULT; the window is created first if it does not
  // exist yet.
  if ((value != null) && !value.trim().equals(""))
  {
    getframe().setTitle(value);
  }
  else
  {
    getframe().setTitle(TITULO_DEFAULT);
  }
}
};
