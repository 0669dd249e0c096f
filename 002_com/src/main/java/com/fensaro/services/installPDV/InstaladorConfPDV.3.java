package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.config.Config;
import com.fensaro.util.config.NoSuchParameterException;
import com.fensaro.util.config.ParameterSet;
import java.util.Iterator;
import java.util.List;

public class InstaladorConfPDV
{
  private ConcentradorCadastrosComponente concentrador;

  /**
   * Reads the "MapaTeclado" set from the XML file, builds a ConfTeclado named "TECLADO_PRINCIPAL"
   * with one ConfTecla per complete "Tecla" entry, and registers the keys inside a database
   * transaction. A Tecla entry is used only if all of Codigo, RotuloNumerico, RotuloAlfaNumerico,
   * FinalizadorNumerico, FinalizadorAlfaNumerico, CodigoAlfaNumerico and CodigoNumerico can be
   * read.
   */
  public final ConfTeclado getConfTecladoParam(String arqConfig) throws ExcecaoErroCAD ,Exception
  { ParameterSet     config = null;
    List               svcInfoList = null;

    int controleTeclas  = 0;
    int contTeclas      = 0;
    int codigoInt       = -0;

    String tipo =null;
    String layout =null;
    String codigo =null;
    String rotuloNumerico =null;
    String rotuloAlfaNumerico =null;
    String finalizadorNumerico =null;
    String finalizadorAlfaNumerico =null;
    String codigoNumerico =null;
    String codigoAlfaNumerico =null;

    ConfTecla tecla[] = null;

    // With no path given, the default file name is resolved by Config.
    if ( arqConfig  == null)
    {
        arqConfig = "MapeamentoTeclado.xml";
        CSIDebug.println("\n\n\n\n\n\n\nCaminho XML = "+arqConfig);
    }

    try
    {
        System.out.println ("###Arquivo a ser carregado --> "+ arqConfig);
        config = Config.getConfig(arqConfig).getParameterSet("MapaTeclado");
        System.out.println ("Leitura do arquivo XML ##################");
    }
    catch ( Exception e1 )
    {
        // Any failure to load the file or to find the "MapaTeclado" set is rethrown wrapped, so
        // nothing below runs without a config.
        throw new Exception(e1);
    }

    ConfTeclado confTeclado =  new ConfTeclado ("TECLADO_PRINCIPAL");

    try
    {
        try
        {
            tipo    = config.getParameter("Tipo").getContent().trim();
            CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->nome Tipo = '"+ tipo+"'");

        }
        catch (Exception ex)
        {
            CSIDebug.println("\n InstaladorConfPDV::getConfTeclado()ERROR-->nome Tipo = '"+ tipo+"'");
        }

        try
        {
            layout  = config.getParameter("Layout").getContent().trim();
            CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->nome layout = '"+ layout+"'");
        }
        catch (Exception ex)
        {
            CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR nome layout = '"+ layout+"'");
        }

        // If Tipo or Layout failed to read, null is passed through, since the inner catches only
        // log.
        confTeclado.setTeclado (tipo);
        confTeclado.setLayout (layout);

        // Any exception other than NoSuchParameterException here propagates out of the method; on
        // NoSuchParameterException svcInfoList stays null and the keyboard is returned with no
        // keys.
        svcInfoList = config.getParameterSets("Tecla");
    }
    catch(NoSuchParameterException e2)
    {
      e2.printStackTrace();
    }

    if ( svcInfoList != null)
    {
        Iterator iterSets = svcInfoList.iterator();
        contTeclas= svcInfoList.size();
        // The array is sized to every "Tecla" set, but entries whose fields fail to read are
        // skipped with continue, so trailing slots stay null; the inclusion loop below passes
        // those nulls to inclui and swallows any exception.
        tecla =  new ConfTecla[contTeclas];///cria o array

        while(iterSets.hasNext())
        {
            ParameterSet pSet     = (ParameterSet)iterSets.next();

            // The same variables are reused across iterations and are not reset, so an error
            // message may show the previous key's value.
            try
            {  codigo             = pSet.getParameter("Codigo").getContent().trim();
               // Only ExceptionInInitializerError is caught here; a non-numeric Codigo raises
               // NumberFormatException, which the outer catch handles by skipping the whole key.
               try
               {  codigoInt = Integer.parseInt(codigo);
               }
               catch(ExceptionInInitializerError e)
               {
                   CSIDebug.println("InstaladorConfPDV::getConfTecladoParam()ERROR-->" + e);
               }
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor Código = '"+codigo+"'");
            }
            catch (Exception ex)
            {
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor Código = '"+codigo+"'");
               continue;
            }

            try
            {   rotuloNumerico    = pSet.getParameter("RotuloNumerico").getContent().trim();
                CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+rotuloNumerico+"'");
            }
            catch (Exception ex)
            {
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+rotuloNumerico+"'");
               continue;
            }

            try
            {
               rotuloAlfaNumerico    = pSet.getParameter("RotuloAlfaNumerico").getContent().trim();
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+rotuloAlfaNumerico+"'");
            }
            catch (Exception ex)
            {
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+rotuloAlfaNumerico+"'");
               continue;
            }

            try
            {
                finalizadorNumerico    = pSet.getParameter("FinalizadorNumerico").getContent().trim();
                CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+finalizadorNumerico+"'");
            }
            catch (Exception ex)  ///FINALIZADORA NUMERICO (TRUE/FALSE)
            {
                CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+finalizadorNumerico+"'");
                continue;
            }

            try
            {
               finalizadorAlfaNumerico    = pSet.getParameter("FinalizadorAlfaNumerico").getContent().trim();
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+finalizadorAlfaNumerico+"'");
            }
            catch (Exception ex)  ///FINALIZADORA ALFA NUMERICO (TRUE/FALSE)
            {
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+finalizadorAlfaNumerico+"'");
               continue;
            }

            try
            {
              codigoAlfaNumerico    = pSet.getParameter("CodigoAlfaNumerico").getContent().trim();
              CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+codigoAlfaNumerico+"'");
            }
            catch (Exception ex)  ///CODIGO ALFA NUMERICO
            {
                CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+codigoAlfaNumerico+"'");
                continue;
            }

            try
            {
              codigoNumerico        = pSet.getParameter("CodigoNumerico").getContent().trim();
              CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+codigoNumerico+"'");
            }
            catch (Exception ex)  ///CODIGO NUMERICO
            {
              CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+codigoNumerico+"'");
              continue;
            }

            System.out.println("Controle teclas -->"+ controleTeclas);
            System.out.println("Codigo inteiro das teclas -->"+ codigoInt);

            // controleTeclas advances only for entries that reached this point, so keys are packed
            // from index zero in file order and never exceed contTeclas slots.
            tecla[controleTeclas] = new ConfTecla (codigoInt);

            System.out.println("setRotuloNumerico(rotuloNumerico)-->" + rotuloNumerico);
            System.out.println(".setRotuloAlfaNumerico(rotuloAlfaNumerico)-->"+ rotuloAlfaNumerico);
            System.out.println(".setFinalizadoraNumerico(true)"+ finalizadorNumerico);
            System.out.println(".setFinalizadoraAlfanumerico(false)-->"+finalizadorAlfaNumerico);
            System.out.println(".setCodigoAlfanumerico(constantesPDV+codigoAlfaNumerico)--> "+codigoAlfaNumerico);
            System.out.println(".setCodigoNumerico(constantesPDV + codigoNumerico);"+codigoNumerico);

            boolean finalizadorAlfaNum =true;
            boolean finalizadorNum =true;

            // Only the exact lowercase string "true" yields true; "TRUE", "yes" or an empty value
            // all become false.
            if ( finalizadorAlfaNumerico.compareTo("true") == 0 )
            {
               finalizadorAlfaNum =true;
            }
            else
            {
                finalizadorAlfaNum =false;
            }


            if ( finalizadorNumerico.compareTo("true") == 0 )
            {
               finalizadorNum =true;
            }
            else
            {
                finalizadorNum =false;
            }

            tecla[controleTeclas].setRotuloNumerico (rotuloNumerico);
            tecla[controleTeclas].setRotuloAlfaNumerico (rotuloAlfaNumerico);
            tecla[controleTeclas].setFinalizadoraNumerico (finalizadorNum);
            tecla[controleTeclas].setFinalizadoraAlfanumerico (finalizadorAlfaNum);
            tecla[controleTeclas].setCodigoAlfanumerico (codigoAlfaNumerico);
            tecla[controleTeclas].setCodigoNumerico (codigoNumerico);

            controleTeclas++;
        }
    }

    System.out.println("ConfTecladoGertec :: teclas Alfa instaladas");


    System.out.println("2 ponto");

    try
    {
        // concentrador is used directly here but through getConcentrador() below, and it is
        // dereferenced unconditionally, so it must be set before this method is called.
        concentrador.getCadastroEstadosMacroOperacoes();
        concentrador.getCadastroTecla();

        // Inclusion runs inside a transaction so that all keys are committed together; an
        // ExcecaoP2k before the commit aborts startup with an Error instead of returning a partial
        // keyboard.
        getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

        if (tecla != null)
        {
            for (int i=0; i < tecla.length; i++) // inclui no teclado as teclas lidas do XML
            {
                try
                {   confTeclado.inclui(tecla[i]);
                }
                catch(Exception ee)
                {
                }
            }
        }

        System.out.println("Incluindo as teclas");

        getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    }
    catch(ExcecaoP2k e)
    {
        e.printStackTrace();
        throw new Error ("Erro na inicialização do fluxo de estados");
    }

    System.out.println("Instalei teclas com sucesso !!!"+ confTeclado.getTeclado());

    return confTeclado;



  }


}
