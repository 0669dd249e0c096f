/*
 * Runs an interactive console test of keyboard input. The user picks one of three layouts, and the
 * matching init method builds a graphic keyboard viewer and a display, fills the key set of the
 * shared configuration, and wraps configuration and viewer in a TecladoPC. main then finds the
 * terminator keys among the registered keys. It reads values in a loop, printing each value and
 * its terminator and clicking the matching key in the viewer, until the terminator is "VOLTA". All
 * objects live in static fields, so an init method must run before main enables and reads from
 * them.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.Display;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.ConjuntoTecla;
import com.fensaro.devices.config.Tecla;
import com.fensaro.devices.generic.DisplayFisicoCSI;
import com.fensaro.devices.generic.DisplayFrame;
import com.fensaro.devices.generic.TecladoPC;
import com.fensaro.util.Console;

import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public final class TesteTeclado extends WindowAdapter
{
  /**
   * Keyboard built by whichever init method main chose; main enables it, sets edit parameters on
   * it, reads values from it and disables it through this field.
   */
  static Teclado teclado ;
  /**
   * Echo target for the keyboard, set by inicDisplayJFrame or by the Gertec and Sweda init
   * methods; main enables it before the first read and disables it at the end.
   */
  static Display display ;
  /**
   * Created once when the class loads; every init method adds its keys through this configuration
   * and passes it to TecladoPC, and main reads the keys back from it with getArrayTeclas.
   */
  static ConfiguracaoTeclado conf = new ConfiguracaoTeclado("Teclado") ;
  /**
   * Replaced on every pass of the read loop in main, so each read starts from the same freshly
   * built parameters.
   */
  static ParametrosEdicaoTeclado param ;
  /**
   * Graphic keyboard window; main shows it, registers the close listener on it, clicks keys on it
   * after each read and disposes it at the end.
   */
  static VisualizadorTecladoGrafico tecGrafico ;
  /**
   * Key set obtained from conf by each init method and filled there through inclui.
   */
  static ConjuntoTecla ct ;

  /** Encerra o programa ao fechar a janela. */
  static WindowAdapter adaptador = new WindowAdapter()
  {
    // main registers this on the graphic viewer, so closing that window ends the whole program
    // through System.exit.
    public void windowClosing(WindowEvent evt)
    {
      System.exit(0);
    }
  };


  /**
   * Builds a DisplayFrame in the given frame, or in a new one, and stores it in display; each null
   * argument gets a default, so inicDisplayJFrame(null, null, null, null) makes a 261x81
   * non-resizable frame at (100,150) and uses "2", "0" and "20" for posX, posY and tamLetra.
   */
  private static void inicDisplayJFrame(JFrame frame, String posX, String posY, String tamLetra)
  {
    JFrame f;

    // A new frame is shown before the display is built on it; a frame passed by the caller is used
    // unchanged.
    if(frame==null)
    {
      f = new JFrame("Display");
      f.setBounds(100, 150, 261, 81);
      f.setResizable(false);
      f.show();
    }
    else
    {
      f = frame;
    }

    String px;
    if(posX==null)
    {
      px = "2";
    }
    else
    {
      px = posX;
    }

    String py;
    if(posY==null)
    {
      py = "0";
    }
    else
    {
      py = posY;
    }

    String tam;
    if(tamLetra==null)
    {
      tam = "20";
    }
    else
    {
      tam = tamLetra;
    }

    // Construction errors are printed and swallowed, so on failure display keeps whatever it held
    // before and the caller carries on.
    try
    {
      // Only px, py and tam come from the arguments; every other string passed to DisplayFrame is
      // fixed here.
      display = new DisplayFrame(f, "2", "20", tam, 
                                  px, py, "64", "64", "64", "230", "230", "190");
    }
    catch (Exception e)
    {
      System.out.println("Erro criando DisplayFrame...");
      e.printStackTrace();
    }
  }

  /** Inicializa o Teclado PC. */
  private static void inicTecladoPC() throws ExcecaoPerifericos
  {
    // Viewer for the 101-key layout, loaded from LayoutsTeclado.xml under the given layout name;
    // it is built first because TecladoPC at the end of the method needs it.
    tecGrafico = new VisualizadorTecladoGrafico("Teclado PC 101 Teclas",
                    "LayoutsTeclado.xml",
                    "Teclado PC 101 Teclas",
                    100, 230, 650);
    // The PC layout uses a window display with all defaults rather than a physical display.
    inicDisplayJFrame(null, null, null, null);

    // Every inclui below adds one Tecla to the configuration; main later uses all of them, both to
    // find terminators and to click keys in the viewer.
    ct = conf.getConfiguracaoTeclas();
    
    // Most keys are registered twice: under their KeyEvent code and under that code plus 256, the
    // second entry carrying the alternate label; for example VK_ESCAPE (27) is "VOLTA" while 283
    // is "S-VOLTA", and VK_1 (49) is "1" while 305 is "!".
    ct.inclui(new Tecla(KeyEvent.VK_ESCAPE, "VOLTA", true, "VOLTA", true));
    ct.inclui(new Tecla(KeyEvent.VK_ESCAPE+256, "S-VOLTA", true, "S-VOLTA", true));
    
    
    ct.inclui(new Tecla(KeyEvent.VK_F1, "F1", true, "F1", true));
    ct.inclui(new Tecla(KeyEvent.VK_F1+256, "S-F1", true, "S-F1", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F2, "F2", true, "F2", true));
    ct.inclui(new Tecla(KeyEvent.VK_F2+256, "S-F2", true, "S-F2", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F3, "F3", true, "F3", true));
    ct.inclui(new Tecla(KeyEvent.VK_F3+256, "S-F3", true, "S-F3", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F4, "F4", true, "F4", true));
    ct.inclui(new Tecla(KeyEvent.VK_F4+256, "S-F4", true, "S-F4", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F5, "F5", true, "F5", true));
    ct.inclui(new Tecla(KeyEvent.VK_F5+256, "S-F5", true, "S-F5", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F6, "F6", true, "F6", true));
    ct.inclui(new Tecla(KeyEvent.VK_F6+256, "S-F6", true, "S-F6", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F7, "F7", true, "F7", true));
    ct.inclui(new Tecla(KeyEvent.VK_F7+256, "S-F7", true, "S-F7", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F8, "F8", true, "F8", true));
    ct.inclui(new Tecla(KeyEvent.VK_F8+256, "S-F8", true, "S-F8", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F9, "F9", true, "F9", true));
    ct.inclui(new Tecla(KeyEvent.VK_F9+256, "S-F9", true, "S-F9", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F10, "F10", true, "F10", true));
    ct.inclui(new Tecla(KeyEvent.VK_F10+256, "S-F10", true, "S-F10", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F11, "F11", true, "F11", true));
    ct.inclui(new Tecla(KeyEvent.VK_F11+256, "S-F11", true, "S-F11", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F12, "F12", true, "F12", true));
    ct.inclui(new Tecla(KeyEvent.VK_F12+256, "S-F12", true, "S-F12", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_PAUSE, "PAUSE", true, "PAUSE", true));
    ct.inclui(new Tecla(KeyEvent.VK_PAUSE+256, "S-PAUSE", true, "S-PAUSE", true));
    
    
    // On the digit and punctuation row, the plus-256 entry holds the character paired with the
    // key, such as "@" for VK_2 and the diaeresis for VK_6, instead of an "S-" name.
    ct.inclui(new Tecla(KeyEvent.VK_BACK_QUOTE, "'", true, "'", false));
    ct.inclui(new Tecla(KeyEvent.VK_BACK_QUOTE+256, "\"", true, "\"", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_1, "1", false, "1", false));
    ct.inclui(new Tecla(KeyEvent.VK_1+256, "!", true, "!", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_2, "2", false, "2", false));
    ct.inclui(new Tecla(KeyEvent.VK_2+256, "@", true, "@", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_3, "3", false, "3", false));
    ct.inclui(new Tecla(KeyEvent.VK_3+256, "#", true, "#", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_4, "4", false, "4", false));
    ct.inclui(new Tecla(KeyEvent.VK_4+256, "$", true, "$", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_5, "5", false, "5", false));
    ct.inclui(new Tecla(KeyEvent.VK_5+256, "%", true, "%", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_6, "6", false, "6", false));
    ct.inclui(new Tecla(KeyEvent.VK_6+256, "TREMA", true, "\u00a8", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_7, "7", false, "7", false));
    ct.inclui(new Tecla(KeyEvent.VK_7+256, "&", true, "&", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_8, "8", false, "8", false));
    ct.inclui(new Tecla(KeyEvent.VK_8+256, "*", true, "*", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_9, "9", false, "9", false));
    ct.inclui(new Tecla(KeyEvent.VK_9+256, "(", true, "(", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_0, "0", false, "0", false));
    ct.inclui(new Tecla(KeyEvent.VK_0+256, ")", true, ")", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_MINUS, "-", true, "-", false));
    ct.inclui(new Tecla(KeyEvent.VK_MINUS+256, "_", true, "_", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_EQUALS, "=", true, "=", false));
    ct.inclui(new Tecla(KeyEvent.VK_EQUALS+256, "+", true, "+", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_BACK_SPACE, "BS", false, "BS", false));
    ct.inclui(new Tecla(KeyEvent.VK_BACK_SPACE+256, "S-BS", true, "S-BS", true));
    
    
    ct.inclui(new Tecla(KeyEvent.VK_INSERT, "INSERT", true, "INSERT", true));
    ct.inclui(new Tecla(KeyEvent.VK_INSERT+256, "S-INSERT", true, "S-INSERT", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_HOME, "HOME", true, "HOME", true));
    ct.inclui(new Tecla(KeyEvent.VK_HOME+256, "S-HOME", true, "S-HOME", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_PAGE_UP, "PGUP", true, "PGUP", true));
    ct.inclui(new Tecla(KeyEvent.VK_PAGE_UP+256, "S-PGUP", true, "S-PGUP", true));
    
    
    // Keypad operator keys get a single entry with no plus-256 twin; their names are in
    // parentheses, which keeps them apart from the main-row names "-" and "*", while the fourth
    // argument is the plain character.
    ct.inclui(new Tecla(KeyEvent.VK_DIVIDE, "(/)", true, "/", false));
    ct.inclui(new Tecla(KeyEvent.VK_MULTIPLY, "(*)", true, "*", false));
    ct.inclui(new Tecla(KeyEvent.VK_SUBTRACT, "(-)", true, "-", false));
    
    
    ct.inclui(new Tecla(KeyEvent.VK_TAB, "TAB", true, "TAB", true));
    ct.inclui(new Tecla(KeyEvent.VK_TAB+256, "S-TAB", true, "S-TAB", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_Q, "Q", true, "Q", false));
    ct.inclui(new Tecla(KeyEvent.VK_Q+256, "S-Q", true, "S-Q", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_W, "W", true, "W", false));
    ct.inclui(new Tecla(KeyEvent.VK_W+256, "S-W", true, "S-W", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_E, "E", true, "E", false));
    ct.inclui(new Tecla(KeyEvent.VK_E+256, "S-E", true, "S-E", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_R, "R", true, "R", false));
    ct.inclui(new Tecla(KeyEvent.VK_R+256, "S-R", true, "S-R", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_T, "T", true, "T", false));
    ct.inclui(new Tecla(KeyEvent.VK_T+256, "S-T", true, "S-T", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_Y, "Y", true, "Y", false));
    ct.inclui(new Tecla(KeyEvent.VK_Y+256, "S-Y", true, "S-Y", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_U, "U", true, "U", false));
    ct.inclui(new Tecla(KeyEvent.VK_U+256, "S-U", true, "S-U", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_I, "I", true, "I", false));
    ct.inclui(new Tecla(KeyEvent.VK_I+256, "S-I", true, "S-I", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_O, "O", true, "O", false));
    ct.inclui(new Tecla(KeyEvent.VK_O+256, "S-O", true, "S-O", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_P, "P", true, "P", false));
    ct.inclui(new Tecla(KeyEvent.VK_P+256, "S-P", true, "S-P", true));
    
    // Accent keys use a word as the name, AGUDO and CRASE here, and the accent character itself as
    // the fourth argument.
    ct.inclui(new Tecla(KeyEvent.VK_OPEN_BRACKET, "AGUDO", true, "\u00b4", false));
    ct.inclui(new Tecla(KeyEvent.VK_OPEN_BRACKET+256, "CRASE", true, "`", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_CLOSE_BRACKET, "[", true, "[", false));
    ct.inclui(new Tecla(KeyEvent.VK_CLOSE_BRACKET+256, "{", true, "{", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_ENTER, "ENTRA", true, "ENTRA", true));
    ct.inclui(new Tecla(KeyEvent.VK_ENTER+256, "S-ENTRA", true, "S-ENTRA", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_DELETE, "DELETE", true, "DELETE", true));
    ct.inclui(new Tecla(KeyEvent.VK_DELETE+256, "S-DELETE", true, "S-DELETE", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_END, "END", true, "END", true));
    ct.inclui(new Tecla(KeyEvent.VK_END+256, "S-END", true, "S-END", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_PAGE_DOWN, "PGDW", true, "PGDW", true));
    ct.inclui(new Tecla(KeyEvent.VK_PAGE_DOWN+256, "S-PGDW", true, "S-PGDW", true));
    
    
    // Numeric keypad digits get one entry each, placed in keypad row order through the list
    // (7-8-9, 4-5-6, 1-2-3, then 0); they reuse the names of the top-row digits, so two key codes
    // share each digit name.
    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD7, "7", false, "7", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD8, "8", false, "8", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD9, "9", false, "9", false));
    
    // The keypad plus also has no plus-256 twin and uses a parenthesized name like the other
    // keypad operators.
    ct.inclui(new Tecla(KeyEvent.VK_ADD, "(+)", true, "+", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_A, "A", true, "A", false));
    ct.inclui(new Tecla(KeyEvent.VK_A+256, "S-A", true, "S-A", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_S, "S", true, "S", false));
    ct.inclui(new Tecla(KeyEvent.VK_S+256, "S-S", true, "S-S", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_D, "D", true, "D", false));
    ct.inclui(new Tecla(KeyEvent.VK_D+256, "S-D", true, "S-D", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_F, "F", true, "F", false));
    ct.inclui(new Tecla(KeyEvent.VK_F+256, "S-F", true, "S-F", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_G, "G", true, "G", false));
    ct.inclui(new Tecla(KeyEvent.VK_G+256, "S-G", true, "S-G", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_H, "H", true, "H", false));
    ct.inclui(new Tecla(KeyEvent.VK_H+256, "S-H", true, "S-H", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_J, "J", true, "J", false));
    ct.inclui(new Tecla(KeyEvent.VK_J+256, "S-J", true, "S-J", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_K, "K", true, "K", false));
    ct.inclui(new Tecla(KeyEvent.VK_K+256, "S-K", true, "S-K", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_L, "L", true, "L", false));
    ct.inclui(new Tecla(KeyEvent.VK_L+256, "S-L", true, "S-L", true));

    ct.inclui(new Tecla(KeyEvent.VK_SEMICOLON, "CEDILHA", true, "\u00c7", false));
    ct.inclui(new Tecla(KeyEvent.VK_SEMICOLON+256, "S-CEDILHA", true, "S-CEDILHA", true));

    // The plus-256 twin of this key carries the circumflex, and unlike the unmodified entry its
    // last flag is true.
    ct.inclui(new Tecla(KeyEvent.VK_QUOTE, "TIL", true, "~", false));
    ct.inclui(new Tecla(KeyEvent.VK_QUOTE+256, "CIRCUNFLEXO", true, "^", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_BACK_SLASH, "]", true, "]", false));
    ct.inclui(new Tecla(KeyEvent.VK_BACK_SLASH+256, "}", true, "}", true));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD4, "4", false, "4", false));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD5, "5", false, "5", false));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD6, "6", false, "6", false));

    ct.inclui(new Tecla(KeyEvent.VK_SEPARATOR, "(.)", true, ".", false));


    // Backslash, pipe, slash and question mark each get their own entry, using an offset of 512
    // from a base key or a fixed number instead of the plus-256 pattern.
    ct.inclui(new Tecla(KeyEvent.VK_BACK_SLASH+512, "\\", true, "\\", false));
    ct.inclui(new Tecla(892, "|", true, "|", false));


    ct.inclui(new Tecla(KeyEvent.VK_Z, "Z", true, "Z", false));
    ct.inclui(new Tecla(KeyEvent.VK_Z+256, "S-Z", true, "S-Z", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_X, "X", true, "X", false));
    ct.inclui(new Tecla(KeyEvent.VK_X+256, "S-X", true, "S-X", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_C, "C", true, "C", false));
    ct.inclui(new Tecla(KeyEvent.VK_C+256, "S-C", true, "S-C", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_V, "V", true, "V", false));
    ct.inclui(new Tecla(KeyEvent.VK_V+256, "S-V", true, "S-V", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_B, "B", true, "B", false));
    ct.inclui(new Tecla(KeyEvent.VK_B+256, "S-B", true, "S-B", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_N, "N", true, "N", false));
    ct.inclui(new Tecla(KeyEvent.VK_N+256, "S-N", true, "S-N", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_M, "M", true, "M", false));
    ct.inclui(new Tecla(KeyEvent.VK_M+256, "S-M", true, "S-M", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_COMMA, ",", true, ",", false));
    ct.inclui(new Tecla(KeyEvent.VK_COMMA+256, "<", true, "<", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_PERIOD, ".", true, ".", false));
    ct.inclui(new Tecla(KeyEvent.VK_PERIOD+256, ">", true, ">", false));
    
    // VK_SLASH is labelled ";" and its plus-256 twin ":", so the slash character itself comes from
    // the plus-512 entry two lines below.
    ct.inclui(new Tecla(KeyEvent.VK_SLASH, ";", true, ";", false));
    ct.inclui(new Tecla(KeyEvent.VK_SLASH+256, ":;", true, ":", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_SLASH+512, "/", true, "/", false));
    ct.inclui(new Tecla(831, "?", true, "?", false));
    
    ct.inclui(new Tecla(KeyEvent.VK_UP, "CIMA", true, "CIMA", true));
    ct.inclui(new Tecla(KeyEvent.VK_UP+256, "S-CIMA", true, "S-CIMA", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD1, "1", false, "1", false));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD2, "2", false, "2", false));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD3, "3", false, "3", false));

    // Space is named ESPACO but passes a literal blank as its fourth argument.
    ct.inclui(new Tecla(KeyEvent.VK_SPACE, "ESPACO", true, " ", false));
    ct.inclui(new Tecla(KeyEvent.VK_SPACE+256, "S-ESPACO", true, "S-ESPACO", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_LEFT, "ESQUERDA", true, "ESQUERDA", true));
    ct.inclui(new Tecla(KeyEvent.VK_LEFT+256, "S-ESQUERDA", true, "S-ESQUERDA", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_DOWN, "BAIXO", true, "BAIXO", true));
    ct.inclui(new Tecla(KeyEvent.VK_DOWN+256, "S-BAIXO", true, "S-BAIXO", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_RIGHT, "DIREITA", true, "DIREITA", true));
    ct.inclui(new Tecla(KeyEvent.VK_RIGHT+256, "S-DIREITA", true, "S-DIREITA", true));
    
    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD0, "0", false, "0", false));

    // The keypad decimal key is named SDECIMAL with a comma; the Sweda layout gives that name to
    // VK_COMMA with a period instead.
    ct.inclui(new Tecla(KeyEvent.VK_DECIMAL, "SDECIMAL", false, ",", false));
    
    // Built last, once every key is in conf, from the same conf and viewer.
    teclado = new TecladoPC(conf, tecGrafico);
  }

  /** Incializa o teclado Gertec TEC65D. */
  private static void inicTecPC_GertecTEC65D()
              throws ExcecaoPerifericos
  {
    // Same layout file as the PC viewer, read under a different layout name.
    tecGrafico = new VisualizadorTecladoGrafico("Teclado Gertec TEC65D",
                    "LayoutsTeclado.xml",
                    "Gertec TEC65D",
                    100, 230, 350);

    // This layout's display is a DisplayFisicoCSI tied to the viewer; no window display is created
    // here, so this is the one main enables.
    display = new DisplayFisicoCSI(tecGrafico, "LIBRARY:DisplayCSIWindows", "1", "251", "252");

    // Every key gets a single entry with no plus-256 twin; apart from digits and editing keys,
    // each function name carries a one-character fourth argument, for example VK_F5 is TOTAL with
    // "A".
    ct = conf.getConfiguracaoTeclas();

    ct.inclui(new Tecla(KeyEvent.VK_ESCAPE, "FECH_Z", true, "!", false));
    ct.inclui(new Tecla(KeyEvent.VK_BACK_SPACE, "FECH_X", true, "@", false));
    ct.inclui(new Tecla(KeyEvent.VK_F1, "CANCELA", true, "#", false));
    ct.inclui(new Tecla(KeyEvent.VK_F2, "BS", false, "BS", false));
    ct.inclui(new Tecla(KeyEvent.VK_F3, "LIMPA", false, "LIMPA", false));
    // VOLTA sits on F4 in this layout; this entry and ENTRA on U are the only ones here whose last
    // argument is true.
    ct.inclui(new Tecla(KeyEvent.VK_F4, "VOLTA", true, "VOLTA", true));
    ct.inclui(new Tecla(KeyEvent.VK_F5, "TOTAL", true, "A", false));
    ct.inclui(new Tecla(KeyEvent.VK_F6, "TICKET_ON", true, "B", false));
    ct.inclui(new Tecla(KeyEvent.VK_F7, "CONVENIO", true, "C", false));
    ct.inclui(new Tecla(KeyEvent.VK_F8, "FUNCAO_01", true, "D", false));
    ct.inclui(new Tecla(KeyEvent.VK_F9, "FUNCAO_03", true, "E", false));
    ct.inclui(new Tecla(KeyEvent.VK_F11, "FUNCAO_08", true, "F", false));
    ct.inclui(new Tecla(KeyEvent.VK_F12, "FUNCAO_13", true, "G", false));
    ct.inclui(new Tecla(KeyEvent.VK_HOME, "REABERTURA", true, "$", false));
    ct.inclui(new Tecla(KeyEvent.VK_UP, "LEITURA_X", true, "%", false));
    ct.inclui(new Tecla(KeyEvent.VK_PAGE_UP, "PAUSA", true, "&", false));
    ct.inclui(new Tecla(KeyEvent.VK_7, "7", false, "7", false));
    ct.inclui(new Tecla(KeyEvent.VK_8, "8", false, "8", false));
    ct.inclui(new Tecla(KeyEvent.VK_9, "9", false, "9", false));
    ct.inclui(new Tecla(KeyEvent.VK_A, "DESCONTO_IT", true, "H", false));
    ct.inclui(new Tecla(KeyEvent.VK_B, "COLSULTA_IT", true, "I", false));
    ct.inclui(new Tecla(KeyEvent.VK_C, "VENDA_PED", true, "J", false));
    ct.inclui(new Tecla(KeyEvent.VK_D, "TROCA", true, "K", false));
    ct.inclui(new Tecla(KeyEvent.VK_E, "FUNCAO_04", true, "L", false));
    ct.inclui(new Tecla(KeyEvent.VK_F, "FUNCAO_09", true, "M", false));
    // VK_CONTROL is registered here like any ordinary key code.
    ct.inclui(new Tecla(KeyEvent.VK_CONTROL, "FUNCAO_14", true, "N", false));
    ct.inclui(new Tecla(KeyEvent.VK_LEFT, "REIMP_TEF", true, "_", false));
    ct.inclui(new Tecla(KeyEvent.VK_SPACE, "SANGRIA", true, ":", false));
    ct.inclui(new Tecla(KeyEvent.VK_RIGHT, "CANCELA_IT", true, ";", false));
    ct.inclui(new Tecla(KeyEvent.VK_4, "4", false, "4", false));
    ct.inclui(new Tecla(KeyEvent.VK_5, "5", false, "5", false));
    ct.inclui(new Tecla(KeyEvent.VK_6, "6", false, "6", false));
    ct.inclui(new Tecla(KeyEvent.VK_G, "X", true, "O", false));
    ct.inclui(new Tecla(KeyEvent.VK_H, "REPETE", true, "P", false));
    ct.inclui(new Tecla(KeyEvent.VK_I, "CUPOM", true, "Q", false));
    ct.inclui(new Tecla(KeyEvent.VK_J, "TEF", true, "R", false));
    ct.inclui(new Tecla(KeyEvent.VK_K, "FUNCAO_05", true, "S", false));
    ct.inclui(new Tecla(KeyEvent.VK_L, "FUNCAO_10", true, "T", false));
    ct.inclui(new Tecla(KeyEvent.VK_T, "FUNCAO_15", true, "U", false));
    ct.inclui(new Tecla(KeyEvent.VK_END, "PENDENCIA", true, "?", false));
    ct.inclui(new Tecla(KeyEvent.VK_DOWN, "GAVETA", true, "'", false));
    ct.inclui(new Tecla(KeyEvent.VK_PAGE_DOWN, "PARAM", true, "\\", false));
    ct.inclui(new Tecla(KeyEvent.VK_1, "1", false, "1", false));
    ct.inclui(new Tecla(KeyEvent.VK_2, "2", false, "2", false));
    ct.inclui(new Tecla(KeyEvent.VK_3, "3", false, "3", false));
    ct.inclui(new Tecla(KeyEvent.VK_ENTER, "US$", true, "V", false));
    ct.inclui(new Tecla(KeyEvent.VK_M, "EURO", true, "W", false));
    ct.inclui(new Tecla(KeyEvent.VK_Z, "CHEQUE-PRE", true, "X", false));
    ct.inclui(new Tecla(KeyEvent.VK_O, "CARTAO", true, "Y", false));
    ct.inclui(new Tecla(KeyEvent.VK_P, "FUNCAO_06", true, "Z", false));
    ct.inclui(new Tecla(KeyEvent.VK_Q, "FUNCAO_11", true, "(", false));
    ct.inclui(new Tecla(KeyEvent.VK_SEMICOLON, "FUNCAO_16", true, ")", false));
    // VK_ADD, VK_SUBTRACT and VK_NUMPAD0 act as function keys here, not as keypad arithmetic or
    // digits.
    ct.inclui(new Tecla(KeyEvent.VK_ADD, "FUNCAO", true, "~", false));
    ct.inclui(new Tecla(KeyEvent.VK_SUBTRACT, "CARGA_BASE", true, "<", false));
    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD0, "VENDA_SECAO", true, ">", false));
    ct.inclui(new Tecla(KeyEvent.VK_0, "0", false, "0", false));
    // The S key yields the two-character value "00".
    ct.inclui(new Tecla(KeyEvent.VK_S, "00", false, "00", false));
    ct.inclui(new Tecla(KeyEvent.VK_DECIMAL, "SDECIMAL", false, ",", false));
    ct.inclui(new Tecla(KeyEvent.VK_U, "ENTRA", true, "ENTRA", true));
    ct.inclui(new Tecla(KeyEvent.VK_V, "DINHEIRO", true, "*", false));
    ct.inclui(new Tecla(KeyEvent.VK_W, "CHEQUE", true, "+", false));
    ct.inclui(new Tecla(KeyEvent.VK_X, "FUNCAO_02", true, "-", false));
    ct.inclui(new Tecla(KeyEvent.VK_Y, "FUNCAO_07", true, "/", false));
    ct.inclui(new Tecla(KeyEvent.VK_N, "FUNCAO_12", true, "=", false));
    ct.inclui(new Tecla(KeyEvent.VK_BACK_SLASH, "FUNCAO_17", true, ".", false));
    
    teclado = new TecladoPC(conf, tecGrafico);
  }

  /** Inicializa o teclado PC com layout SWEDA com 44 teclas. */
  private static void inicTecPC_Sweda44()
              throws ExcecaoPerifericos
  {
    // Viewer for the Sweda layout, again from LayoutsTeclado.xml under its own layout name.
    tecGrafico = new VisualizadorTecladoGrafico("Teclado Sweda 44 Teclas",
          "LayoutsTeclado.xml",
          "SWEDA 44 teclas",
          100, 230, 450);

    // inicDisplayJFrame on the next line reassigns display, so when the DisplayFrame builds
    // without error it replaces this DisplayFisicoCSI as the display main enables.
    display = new DisplayFisicoCSI(tecGrafico, "LIBRARY:DisplayCSIWindows", "0", "0", "0");
    inicDisplayJFrame(null, null, null, null);

    // Digits and the VOLTA, BS, LIMPA, ENTRA and SUB-TOTAL keys have both flags false; every other
    // key is named by a parenthesized number pair and has both flags true.
    ct = conf.getConfiguracaoTeclas();

    // Unlike the PC layout, VOLTA here has both flags false.
    ct.inclui(new Tecla(KeyEvent.VK_ESCAPE, "VOLTA", false, "VOLTA", false));

    ct.inclui(new Tecla(KeyEvent.VK_7, "7", false, "7", false));

    ct.inclui(new Tecla(KeyEvent.VK_8, "8", false, "8", false));

    ct.inclui(new Tecla(KeyEvent.VK_9, "9", false, "9", false));

    ct.inclui(new Tecla(KeyEvent.VK_MULTIPLY, "(5,1)", true, "(5,1)", true));

    ct.inclui(new Tecla(KeyEvent.VK_R, "(6,1)", true, "(6,1)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F, "(7,1)", true, "(7,1)", true));

    ct.inclui(new Tecla(KeyEvent.VK_A, "(8,1)", true, "(8,1)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F8, "(9,1)", true, "(9,1)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F9, "(10,1)", true, "(10,1)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F10, "BS", false, "BS", false));

    ct.inclui(new Tecla(KeyEvent.VK_TAB, "(1,2)", true, "(1,2)", true));

    ct.inclui(new Tecla(KeyEvent.VK_4, "4", false, "4", false));

    ct.inclui(new Tecla(KeyEvent.VK_5, "5", false, "5", false));

    ct.inclui(new Tecla(KeyEvent.VK_6, "6", false, "6", false));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD8, "(5,2)", true, "(5,2)", true));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD2, "(6,2)", true, "(6,2)", true));

    ct.inclui(new Tecla(KeyEvent.VK_Y, "(7,2)", true, "(7,2)", true));

    ct.inclui(new Tecla(KeyEvent.VK_C, "(8,2)", true, "(8,2)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F5, "(9,2)", true, "(9,2)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F6, "(10,2)", true, "(10,2)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F7, "(11,2)", true, "(11,2)", true));

    ct.inclui(new Tecla(KeyEvent.VK_DECIMAL, "(1,3)", true, "(1,3)", true));

    ct.inclui(new Tecla(KeyEvent.VK_1, "1", false, "1", false));

    ct.inclui(new Tecla(KeyEvent.VK_2, "2", false, "2", false));

    ct.inclui(new Tecla(KeyEvent.VK_3, "3", false, "3", false));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD4, "(5,4)", true, "(5,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD6, "(6,4)", true, "(6,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD9, "(7,4)", true, "(7,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_NUMPAD3, "(8,4)", true, "(8,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F2, "(9,4)", true, "(9,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F3, "(10,4)", true, "(10,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F4, "(11, 4)", true, "(11,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_BACK_SPACE, "LIMPA", false, "LIMPA", false));

    ct.inclui(new Tecla(KeyEvent.VK_0, "0", false, "0", false));

    // The comma key is the decimal key in this layout and passes a period as its fourth argument.
    ct.inclui(new Tecla(KeyEvent.VK_COMMA, "SDECIMAL", false, ".", false));

    ct.inclui(new Tecla(KeyEvent.VK_ENTER, "ENTRA", false, "ENTRA", false));

    ct.inclui(new Tecla(KeyEvent.VK_S, "(6,4)", true, "(6,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_N, "(7,4)", true, "(7,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_F1, "(8,4)", true, "(8,4)", true));

    ct.inclui(new Tecla(KeyEvent.VK_SPACE, "SUB-TOTAL", false, "SUB-TOTAL", false));


    // Built only after all keys are added, as in the other layouts.
    teclado = new TecladoPC(conf, tecGrafico);
  }


  /** @param args parâmetros de chamada. */
  public static void main(String[] args)
  {
    // Any exception from the init methods or the read loop is printed with its stack trace, and
    // main then returns without reaching the System.exit at the end.
    try
    {
      // The menu repeats until the input parses to 1 through 4; blank input exits at once, while
      // text such as "x" or "7" leaves codTec outside that range and shows the menu again.
      int codTec = 0;
      do
      {
        System.out.println("\nTESTE DE TECLADO");
        System.out.println("----------------\n");
        System.out.println("1. Teclado PC");
        System.out.println("2. Teclado Gertec TEC65D");
        System.out.println("3. Teclado Sweda 44 teclas");
        System.out.println("4. Teclado JavaPOS\n");

        String modelo = Console.leString("Escolha o modelo: ");
        if (modelo.trim().equals(""))
        {
          System.exit(0);
        }
        // Reset before parsing so a failed parse cannot keep the previous pass's number.
        codTec = 0;
        try
        {
          // A NumberFormatException is swallowed, leaving codTec at 0 so the do-while asks again.
          codTec = Integer.parseInt(modelo);
        }
        catch (Exception e)
        {
        }
      }
      while ((codTec < 1) || (codTec > 4));

      // Cases 1 to 3 each fill teclado, display, tecGrafico and the key set; case 4 calls no init
      // method.
      switch (codTec)
      {
        case 1:
          inicTecladoPC();
          break;
        case 2:
          inicTecPC_GertecTEC65D();
          break;

        case 3:
          inicTecPC_Sweda44();
          break;
        case 4:
          break;
        default: //desconhecido
          System.out.println("Modelo desconhecido!");
          System.exit(0);
          break;
      }

      // Startup order: enable the display and show the viewer, attach the display as the
      // keyboard's echo target, then enable the keyboard.
      display.habilita();
      tecGrafico.show();

      teclado.adicionaDisplayEco(display);
      teclado.habilita();

      // With this listener, closing the viewer window ends the program.
      tecGrafico.addWindowListener(adaptador);

      // Terminators are collected in two passes: the first counts keys whose
      // getFinalizadoraNumerico is true, so the array is sized exactly, and the second copies
      // their getCodigoNumerico values in array order.
      Tecla[] teclas = conf.getArrayTeclas();
      int qtdFinaliz = 0;
      for(int i=0; i<teclas.length; i++)
        if(teclas[i].getFinalizadoraNumerico())
          qtdFinaliz++;

      String[] finalizadoras = new String[qtdFinaliz];
      int j=0;
      for(int i=0; i<teclas.length; i++)
      {
        if(teclas[i].getFinalizadoraNumerico())
        {
          finalizadoras[j] = teclas[i].getCodigoNumerico();
	  j++;
        }
      }

      // Each pass defines fresh parameters with the same terminator list, reads one value and
      // reports it; the loop ends only when the terminator is "VOLTA", and any other terminator
      // starts another read.
      EventoTeclado ev;
      do
      {
        // finalizadoras is the only computed argument; every other edit setting is fixed and the
        // same on every pass.
        param = new ParametrosEdicaoTeclado(false, false, true,
                         "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZ9", 1, 0,
                         ",", ".", false, "Digite um valor",
                         0, 0, null, finalizadoras, true);

        teclado.defineParametros(param);
        // The value returned by leValor is cast to EventoTeclado, which supplies the typed string
        // and the terminator name.
        ev = (EventoTeclado)teclado.leValor();
        System.out.println("Valor recebido: " + ev.getStringLida());
        System.out.println("Finalizadora..: " + ev.getTeclaFinalizadora());
        // Finds the first key whose getCodigoNumerico equals the terminator and clicks it in the
        // viewer by its key code; when several keys share that value only the first in array order
        // is clicked, and with no match nothing is clicked.
        for(int i=0; i<teclas.length; i++)
        {
          if(teclas[i].getCodigoNumerico().equals(ev.getTeclaFinalizadora()))
          {
	    tecGrafico.clickTecla(teclas[i].getCodigo());
            break;
          }
        }
      }
      while(!ev.getTeclaFinalizadora().equals("VOLTA"));

      // Shutdown order: dispose the viewer, disable the display and then the keyboard, and exit.
      tecGrafico.dispose();
      display.desabilita();
      teclado.desabilita();
      System.exit(0);
    }
    catch (Exception e)
    {
      System.out.println("Erro: " + e);
      e.printStackTrace();
    }
  }
}
