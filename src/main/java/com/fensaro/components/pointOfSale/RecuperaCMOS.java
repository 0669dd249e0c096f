/*
 * Rebuilds a point-of-sale CMOS store from the command line. It reads a fixed set of keyed values
 * out of the store, empties the store with limpa(), writes back the values it could read plus a
 * freshly chosen state, and then deletes leftover files in the working directory's cmos folder
 * apart from five kept names. main first checks the key given as the first argument against a
 * fixed value or against the daily value from senhaMaster(), which relies on somaDigitos(). The
 * order read, commit, clear, write must hold, since limpa() discards everything not already copied
 * into local variables.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

/**
 * Holds only static members. The key constants serve two purposes: some name the entries carried
 * across the rebuild, and some name the files the cleanup at the end of main leaves in place.
 */
public class RecuperaCMOS
{

  // Chaves dos dados guardados na CMOS. Alguns destes nomes tambem sao
  // arquivos do diretorio cmos que nao sao apagados na recuperacao.
  private static final String SEQUENCIAL_CCB_ESTORNO = "sccbEs";

  /**
   * Each sequence key and its estorno counterpart is read and rewritten independently, so one of
   * the pair can survive the rebuild while the other stays missing.
   */
  private static final String SEQUENCIAL_FININVEST_ESTORNO = "sFvtEs";

  private static final String SEQUENCIAL_CREDIARIO_ESTORNO = "sCrdEs";

  private static final String SEQUENCIAL_CONSORCIO_ESTORNO = "sConEs";

  /**
   * Read as a String and written back unchanged, and only when the read succeeded.
   */
  private static final String SEQUENCIAL_CCB = "seqccb";

  private static final String SEQUENCIAL_FININVEST = "seqFvt";

  private static final String SEQUENCIAL_CREDIARIO = "seqCrd";

  private static final String SEQUENCIAL_CONSORCIO = "seqCon";

  /**
   * Restored only if present before the rebuild; a missing value is not replaced by any default.
   */
  private static final String SALDO_INICIAL_DIA = "salIniDia";

  private static final String DATA_HORA_ENTRADA_OPERADOR = "dtHrEntOper";

  private static final String ULTIMO_BORDERO_CHEQUES = "ubc";

  /**
   * Never read or written through the CMOS. It matters only as a file name that the cleanup loop
   * spares, both on its own and with EXTENSAO_BKP appended.
   */
  private static final String CONJUNTO_TOTAL_OPERADOR = "conjop";

  private static final String DICIONARIO = "dic";

  private static final String GT_INICIAL_OPERADOR = "gtinop";

  /**
   * Not carried over from the old store: main always writes a new value under this key, chosen
   * from the second argument.
   */
  private static final String ESTADO = "est";

  /**
   * Read and restored only when the second argument is neither "3" nor "4", so a PDV rebuilt as
   * closed or partially closed has no entry under this key.
   */
  private static final String OPERADOR = "oper";

  private static final String CODIGOS_ALIQUOTAS = "codAliquotas";

  private static final String TRIBUTACAO_VALIDA = "tribValida";

  private static final String TOTAL_DIA = "totdia";

  private static final String FLAG_INICIO_TEF = "flagInicioTEF";

  private static final String CHAVE_TR_CORR = "CHAVE_TR_CORR";

  private static final String FORMA_LEITURA = "formaLei";

  private static final String AUTORIZACAO_USUARIO = "auus";

  private static final String AUTORIZACAO_USUARIO_ENTRADA_OPERADOR = "auuso";

  private static final String ULTIMO_NSU_SANGRIA_CHEQUE = "unsc";

  /**
   * Stored as decimal text. main parses it to an int and uses -1 to mean "not read", so a stored
   * value of exactly -1 is not written back.
   */
  private static final String QTD_ERRO_IMP_SEM_COMUNICACAO = "qtderr";

  private static final String LEITOR_CARTAO_HABILITADO = "leitcarthab";

  private static final String DIFERENCIADOR_CHAVE = "difchave";

  private static String NUMERO_TRANSACAO = "ntu";

  private static final String CHAVE_TRANSACAO = "chtr";

  private static final String PODE_CANCELAR = "pode_canc";

  private static final String PONTO_SINCRONIZACAO = "ptsin";

  /**
   * Used only to build the backup file name of CONJUNTO_TOTAL_OPERADOR, which the cleanup loop
   * keeps.
   */
  private static final String EXTENSAO_BKP = ".bkp";

  private static final String CHAVE_ULTIMA_TRANS_VENDA = "chaveUltimaTransVenda";

  private static final String ULG = "ulg";

  /**
   * Only a file name spared by the cleanup loop; nothing is read or written under it through the
   * CMOS.
   */
  private static final String LISTA_MULTIPLAS_TRANSACOES = "listmt";

  private static final String PARAMETROS_TROCA = "partrc";

  private static final String DADOS_IDENT_PAF_ECF = "pafecf";

  private static final String ULTIMO_OPERADOR_PDV = "ultopr";

  private static final String CONJUNTO_TOTAL_ALIQUOTA_ANULA_DEV_TROCA = "conjtadt";

  /**
   * Like LISTA_MULTIPLAS_TRANSACOES and OBRIGATORIO_ANULACAO, this only names a file that the
   * cleanup loop leaves in place.
   */
  private static final String EM_LACRACAO = "emLacra";

  private static final String OBRIGATORIO_ANULACAO = "obrAnu";

  private static final String EVENTO_USA_NOVOS_PLANOS_EVENTOS = "evtusaplev";

  private static final String DATA_IMPRESSAO_MF_AUTOMATICA = "dtimpmfaut";
  
  /**
   * Stored as text with a default of "0.00". If the key is missing, main still writes that
   * default, so after a rebuild this key and TOTAL_VALOR_VALE_TROCA_EMITIDOS exist unless the
   * store itself returned null.
   */
  private static final String VALOR_VALE_TROCA_EMITIDOS = "vvtEmit";
  
  private static final String TOTAL_VALOR_VALE_TROCA_EMITIDOS = "tvvtEmit";

  /**
   * Fixed key that main accepts alongside the daily key from senhaMaster(). Both are compared with
   * equalsIgnoreCase.
   */
  private static String senhaMaster = "<SENHA_MASTER>";

  /**
   * Kept as decimal text and parsed with Long.valueOf; main uses -1 to mean "not read".
   */
  private static final String NUMERO_NFCE = "nnfce";

  private static final String PARAMETROS_NFCE = "paramnfce";

  /**
   * Unlike the other keys, a failed read of this one resets its holder to null, so nothing is
   * written back for it.
   */
  private static final String PARAMETRO_CHAVE_OLHO_IMPOSTO = "paramolhoimp";
  
  /**
   * Lists the accepted second-argument values. main prints this and exits with status 1 when a
   * second argument is given but is not exactly one of "1" to "4".
   */
  private static void imprimeAjuda()
  {
    System.out.println("Restaura a  CMOS");
    System.out.println("Parametros possiveis:");
    System.out.println("< >\tRestaura a CMOS, deixando o PDV em disponivel");
    System.out.println("<1>\tRestaura a CMOS, deixando o PDV em Venda");
    System.out.println("<2>\tRestaura a CMOS, deixando o PDV em Recebimento");
    System.out
        .println("<3>\tRestaura a CMOS, deixando o PDV em Fechado Parcial");
    System.out.println("<4>\tRestaura a CMOS, deixando o PDV em Fechado");
  }

  /**
   * The first argument is the key; the optional second argument picks the state the PDV is left
   * in, and leaving it out means DISPONIVEL. Any failure after the key check prints a message and
   * exits with status 1.
   */
  public static void main(String[] args)
  {
    // With no arguments at all, only a message is printed, and control falls through to the final
    // System.exit.
    if (args.length < 1)
    {
      System.out.println("\nNao foi possivel recuperar a CMOS - Chave não informada.\n");
      CSIDebug.println("RecuperaCMOS::main - Nao foi possivel recuperar a CMOS - Chave não informada.");
    }
    else
    {
      // Because of short-circuit evaluation, the daily key is computed only when the fixed key
      // does not match. senhaMaster() can throw when the store code is missing or not numeric, and
      // this call is outside every try, so such an exception leaves main uncaught.
      if (!args[0].toString().equalsIgnoreCase(senhaMaster) &&
          !args[0].toString().equalsIgnoreCase(senhaMaster()))
      {
        System.out.println("\nNao foi possivel recuperar a CMOS - Chave Invalida.\n");
        CSIDebug.println("RecuperaCMOS::main - Nao foi possivel recuperar a CMOS - Chave Invalida.");
      }
      else
      {
        if (args.length > 1)
        {
          // Only exact matches pass: "0", " 1" or "5" all print the help and exit with status 1.
          // The zero state, DISPONIVEL, is therefore reached only by leaving the argument out.
          if (!args[1].equals("1") && !args[1].equals("2") && !args[1].equals("3") && !args[1].equals("4"))
          {
            imprimeAjuda();
            System.exit(1);
          }
        }

        CSIDebug.println("RecuperaCMOS::main - INICIO");
        System.out.println("RecuperaCMOS :: main :: args [0] " + args[0]);
        // Pads a one-argument call with a blank second entry so later reads of args[1] stay in
        // bounds. That blank fails Integer.parseInt further down and so maps to option 0,
        // DISPONIVEL.
        if (args.length == 1)
        {
          args = new String[]{args[0], " "};
        }
        System.out.println("RecuperaCMOS :: main :: args [1] " + args[1]);
    
        // Gives access to the configuration store, which is where the PDV configuration holding
        // the CMOS settings is looked up.
        ConcentradorCadastrosPDV concentrador = new ConcentradorCadastrosPDV();
    
        // Declared outside the try blocks so both nested stages can see them; they stay null until
        // the configuration lookup succeeds.
        ConfPeriferico conf = null;
        CMOS cmos = null;
        try
        {
          ConfPDV confPDV = null;
          try
          {
            // Placeholder value; one of the two branches below always replaces it.
            String numeroImpressora = "-1";
            boolean modoNaoFiscal = false;
    
            // A missing MODO_IMPRESSORA_FISCAL_EMULADA entry is only logged and leaves the mode
            // false. new Boolean(...) is true only for "true" in any letter case, so any other
            // text also selects the fiscal manager.
            try
            {
              modoNaoFiscal = (new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA"))).booleanValue();
            }
            catch (Exception e)
            {
              CSIDebug.println("RecuperaCMOS::main() -> Não existe a configuração para determinar modo não fiscal");
            }
    
            // The printer number chooses which PDV configuration gets loaded, so it has to come
            // from the same manager the PDV runs with, emulated or fiscal.
            if (modoNaoFiscal)
            {
              numeroImpressora = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
            }
            else
            {
              numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
            }
    
            // The lookup runs inside a configuration-store transaction that is committed straight
            // after. Any Throwable here, a failed commit included, ends the run with status 1
            // before the CMOS is touched.
            concentrador.getCadastroBancoConfComponente().beginTransaction(6);
            confPDV = (ConfPDV)
              concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(
              ConstantesLoja.getDescricao("codigoLoja"),
              numeroImpressora
              );
            concentrador.getCadastroBancoConfComponente().commitTransaction();
          }
          catch (Throwable e)
          {
            e.printStackTrace();
            System.out.println("\nNao foi possivel recuperar a CMOS.\n");
            CSIDebug.println("RecuperaCMOS::main - Nao foi possivel recuperar a CMOS.");
            System.exit(1);
          }
    
          try
          {
            // If the lookup returned null, this line throws NullPointerException. The catch for
            // ExcecaoPerifericos below does not take it, so the outer catch handles it and exits
            // with status 1.
            conf = confPDV.getConfPerifericos().busca("CMOS_PRINCIPAL");
            cmos = InstanciadorPerifericos.getCMOS(conf);
    
            // The device is enabled once, before the first transaction; every read and write below
            // goes through this instance.
            cmos.habilita();
    
            // Holders for every value to carry over. Null, -1 or the listed default marks "not
            // read", and only values that differ from that marker are written back after limpa().
            String saldoInicialDia = null;
            String seqCCB = null;
            String seqCCBEstorno = null;
            String seqCred = null;
            String seqCredEstorno = null;
            String seqCon = null;
            String seqConEstorno = null;
            String seqFin = null;
            String seqFinEstorno = null;
            Object[] campos = null;
            String gtInicial = null;
            String operador = null;   
            Object[] autorizacaoUsuario = null;
            Object[] autorizacaoUsuarioEntOp = null;
            String ultimoBorderoCheques = null;
            String chaveOperacaoCorrente = null;
            String[] chaveTransacao = null;
            String podeCancelar = null;
            PontoSincronizacao pontoSincronizacao = null;
            TotalDia totalDia = null; 
            String numeroTransacao = null;
            String leitorCartaoHabilitado = null;
            String formaLeitura = null;
            String inicioDiaTEF = null;
            String diferenciadorChave = null;
            String codigosAliquotas[] = null;
            String[] chaveUltimaTransacaoVenda = null;
            String tributacaoValida = null;
            int ultimoNsuChequeSangria = -1;
            int qtdErroImpSemComunicacao = -1;
            int ulg = -1;
            ParametrosTroca paramTroca = null;
            DadosIdentPAFECF dadosIdentPafEcf = null;
            String ultimoOperadorPDV = null;
            ConjuntoTotalAnulaDevTroca conjuntoTotalAnulaDevTroca = null;
            Data dataHoraEntradaOperador = null;
            String eventoUsaNovosPlanos = null;
            Data dataMFAutomatico = null;
            long numeroNFCe = -1;
            ParametrosNFCE paramNFCE = null;
            String chaveOlhoNoImposto = "";
            String valorValeTrocaEmitidos = "0.00";
            String totalValorValeTrocaEmitidos = "0.00";
           
            // Records the key currently being read so that the failure log can name it.
            String old="";
            
            // First transaction: reads only. Nothing is written to the store until after limpa().
            cmos.beginTransaction();
            
            // Each read has its own try. A missing key arrives as ExcecaoObjetoInexistente wrapped
            // in ExcecaoNaoLocal and is only logged; any other cause also prints a stack trace.
            // Either way the holder keeps its initial value and the next key is read.
            try {
            	CSIDebug.println("Recuperando o dado -> " +SALDO_INICIAL_DIA + " <- ");
                old = SALDO_INICIAL_DIA;
                saldoInicialDia = (String) cmos.leDados(SALDO_INICIAL_DIA);
            } catch (ExcecaoNaoLocal e1) {
            	if(!(e1.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e1.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
			}
    
            try {
            	CSIDebug.println("Recuperando o dado -> " + SEQUENCIAL_CCB + " <- ");
            	old = SEQUENCIAL_CCB;
                seqCCB = (String) cmos.leDados(SEQUENCIAL_CCB);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
			}
    
            try {
            	CSIDebug.println("Recuperando o dado -> " + SEQUENCIAL_CCB_ESTORNO + " <- ");
            	old = SEQUENCIAL_CCB_ESTORNO;
                seqCCBEstorno = (String) cmos.leDados(SEQUENCIAL_CCB_ESTORNO);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
			}
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + SEQUENCIAL_CONSORCIO + " <- ");
            	old = SEQUENCIAL_CONSORCIO;
                seqCon = (String) cmos.leDados(SEQUENCIAL_CONSORCIO);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
			}
    
                    
            try {
            	CSIDebug.println("Recuperando o dado -> " + SEQUENCIAL_CONSORCIO_ESTORNO + " <- ");
            	old = SEQUENCIAL_CONSORCIO_ESTORNO;
                seqConEstorno = (String) cmos.leDados(SEQUENCIAL_CONSORCIO_ESTORNO);
            } catch (ExcecaoNaoLocal e1) {
            	if(!(e1.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e1.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
			}
    
            try {
            	CSIDebug.println("Recuperando o dado -> " + SEQUENCIAL_CREDIARIO + " <- ");
            	old = SEQUENCIAL_CREDIARIO;
                seqCred = (String) cmos.leDados(SEQUENCIAL_CREDIARIO);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
    
            try {
            	CSIDebug.println("Recuperando o dado -> " + SEQUENCIAL_CREDIARIO_ESTORNO + " <- ");
            	old = SEQUENCIAL_CREDIARIO_ESTORNO;
                seqCredEstorno = (String) cmos.leDados(SEQUENCIAL_CREDIARIO_ESTORNO);
            } catch (ExcecaoNaoLocal e1) {
            	if(!(e1.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e1.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
    
            try {
            	CSIDebug.println("Recuperando o dado -> " + SEQUENCIAL_FININVEST + " <- ");
            	old = SEQUENCIAL_FININVEST;
                seqFin = (String) cmos.leDados(SEQUENCIAL_FININVEST);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
    
            try {
            	CSIDebug.println("Recuperando o dado -> " + SEQUENCIAL_FININVEST_ESTORNO + " <- ");
            	old = SEQUENCIAL_FININVEST_ESTORNO;
                seqFinEstorno = (String) cmos.leDados(SEQUENCIAL_FININVEST_ESTORNO);
            } catch (ExcecaoNaoLocal e1) {
            	if(!(e1.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e1.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
          	
            try {
            	CSIDebug.println("Recuperando o dado -> " + DICIONARIO + " <- ");
            	old = DICIONARIO;
                // The dictionary is held as a raw Object[] and written back exactly as read,
                // without looking into its contents.
                campos = (Object[]) cmos.leDados(DICIONARIO);
            } catch (ExcecaoNaoLocal e1) {
            	if(!(e1.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e1.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + GT_INICIAL_OPERADOR + " <- ");
            	old = GT_INICIAL_OPERADOR;
                gtInicial = (String) cmos.leDados(GT_INICIAL_OPERADOR);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }     
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + AUTORIZACAO_USUARIO + " <- ");
            	old = AUTORIZACAO_USUARIO;
                autorizacaoUsuario = (Object[]) cmos.leDados(AUTORIZACAO_USUARIO);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + AUTORIZACAO_USUARIO_ENTRADA_OPERADOR + " <- ");
            	old = AUTORIZACAO_USUARIO_ENTRADA_OPERADOR;
                autorizacaoUsuarioEntOp = (Object[]) cmos.leDados(AUTORIZACAO_USUARIO_ENTRADA_OPERADOR);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + ULTIMO_BORDERO_CHEQUES + " <- ");
            	old = ULTIMO_BORDERO_CHEQUES;
                ultimoBorderoCheques = (String) cmos.leDados(ULTIMO_BORDERO_CHEQUES);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + CHAVE_TR_CORR + " <- ");
            	old = CHAVE_TR_CORR;
                chaveOperacaoCorrente = (String) cmos.leDados(CHAVE_TR_CORR);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + CHAVE_TRANSACAO + " <- ");
            	old = CHAVE_TRANSACAO;
            	// These casts assume the stored type. A value of any other type throws
            	// ClassCastException, which these catches do not handle, so it reaches the outer
            	// catch and ends the whole run with status 1.
            	chaveTransacao = (String[]) cmos.leDados(CHAVE_TRANSACAO);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + CHAVE_ULTIMA_TRANS_VENDA + " <- ");
            	old = CHAVE_ULTIMA_TRANS_VENDA;
            	chaveUltimaTransacaoVenda = (String[]) cmos.leDados(CHAVE_ULTIMA_TRANS_VENDA);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + CODIGOS_ALIQUOTAS + " <- ");
            	old = CODIGOS_ALIQUOTAS;
            	codigosAliquotas = (String[]) cmos.leDados(CODIGOS_ALIQUOTAS);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + DIFERENCIADOR_CHAVE + " <- ");
            	old = DIFERENCIADOR_CHAVE;
            	diferenciadorChave = (String) cmos.leDados(DIFERENCIADOR_CHAVE);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + FLAG_INICIO_TEF + " <- ");
            	old = FLAG_INICIO_TEF;
            	inicioDiaTEF = (String) cmos.leDados(FLAG_INICIO_TEF);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + FORMA_LEITURA + " <- ");
            	old = FORMA_LEITURA;
            	formaLeitura = (String) cmos.leDados(FORMA_LEITURA);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + LEITOR_CARTAO_HABILITADO + " <- ");
            	old = LEITOR_CARTAO_HABILITADO;
            	leitorCartaoHabilitado = (String) cmos.leDados(LEITOR_CARTAO_HABILITADO);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + NUMERO_TRANSACAO + " <- ");
            	old = NUMERO_TRANSACAO;
            	numeroTransacao = (String) cmos.leDados(NUMERO_TRANSACAO);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            // Options 3 and 4 skip reading the operator. args always has at least two entries at
            // this point, so the choice rests on args[1].
            if((args != null && args.length == 0) || 
               (!args[1].equals("3") && !args[1].equals("4"))){
            	try {
	            	CSIDebug.println("Recuperando o dado -> " + OPERADOR + " <- ");
	            	old = OPERADOR;
	                operador = (String) cmos.leDados(OPERADOR);
	            } catch (ExcecaoNaoLocal e) {
	            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
	            		e.printStackTrace();
	            	}
	            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
	            }
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + PODE_CANCELAR + " <- ");
            	old = PODE_CANCELAR;
                podeCancelar = (String) cmos.leDados(PODE_CANCELAR);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
    
            try {
            	CSIDebug.println("Recuperando o dado -> " + PONTO_SINCRONIZACAO + " <- ");
            	old = PONTO_SINCRONIZACAO;
                pontoSincronizacao = (PontoSincronizacao) cmos.leDados(PONTO_SINCRONIZACAO);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
    
            try {
            	CSIDebug.println("Recuperando o dado -> " + TOTAL_DIA + " <- ");
            	old = TOTAL_DIA;
                totalDia = (TotalDia) cmos.leDados(TOTAL_DIA);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + TRIBUTACAO_VALIDA + " <- ");
            	old = TRIBUTACAO_VALIDA;
                tributacaoValida = (String) cmos.leDados(TRIBUTACAO_VALIDA);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + ULTIMO_NSU_SANGRIA_CHEQUE + " <- ");
            	old = ULTIMO_NSU_SANGRIA_CHEQUE;
                // Parsed here instead of being kept as text. A non-numeric value throws
                // NumberFormatException, which is not an ExcecaoNaoLocal, so it sends the whole
                // run to the outer catch and exit status 1.
                ultimoNsuChequeSangria = Integer.parseInt((String) cmos.leDados(ULTIMO_NSU_SANGRIA_CHEQUE));
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + QTD_ERRO_IMP_SEM_COMUNICACAO + " <- ");
            	old = QTD_ERRO_IMP_SEM_COMUNICACAO;
                qtdErroImpSemComunicacao = Integer.parseInt((String) cmos.leDados(QTD_ERRO_IMP_SEM_COMUNICACAO));
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + ULG + " <- ");
            	old = ULG;
                // Same numeric handling as above: the text must parse as an int, and -1 in the
                // holder means nothing is written back.
                ulg = Integer.parseInt((String) cmos.leDados(ULG));
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + PARAMETROS_TROCA + " <- ");
            	old = PARAMETROS_TROCA;
                paramTroca = (ParametrosTroca)cmos.leDados(PARAMETROS_TROCA);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + DADOS_IDENT_PAF_ECF + " <- ");
            	old = DADOS_IDENT_PAF_ECF;
                dadosIdentPafEcf = (DadosIdentPAFECF)cmos.leDados(DADOS_IDENT_PAF_ECF);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }

            try {
            	CSIDebug.println("Recuperando o dado -> " + ULTIMO_OPERADOR_PDV + " <- ");
            	old = ULTIMO_OPERADOR_PDV;
                ultimoOperadorPDV = (String)cmos.leDados(ULTIMO_OPERADOR_PDV);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }

            try {
            	CSIDebug.println("Recuperando o dado -> " + CONJUNTO_TOTAL_ALIQUOTA_ANULA_DEV_TROCA + " <- ");
            	old = CONJUNTO_TOTAL_ALIQUOTA_ANULA_DEV_TROCA;
                conjuntoTotalAnulaDevTroca = (ConjuntoTotalAnulaDevTroca)cmos.leDados(CONJUNTO_TOTAL_ALIQUOTA_ANULA_DEV_TROCA);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + DATA_HORA_ENTRADA_OPERADOR + " <- ");
            	old = DATA_HORA_ENTRADA_OPERADOR;
                dataHoraEntradaOperador = (Data) cmos.leDados(DATA_HORA_ENTRADA_OPERADOR);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + EVENTO_USA_NOVOS_PLANOS_EVENTOS + " <- ");
            	old = EVENTO_USA_NOVOS_PLANOS_EVENTOS;
                eventoUsaNovosPlanos = (String) cmos.leDados(EVENTO_USA_NOVOS_PLANOS_EVENTOS);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	CSIDebug.println("Recuperando o dado -> " + DATA_IMPRESSAO_MF_AUTOMATICA + " <- ");
            	old = DATA_IMPRESSAO_MF_AUTOMATICA;
                dataMFAutomatico = (Data) cmos.leDados(DATA_IMPRESSAO_MF_AUTOMATICA);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            // From this key onward no "Recuperando" line is logged; only failures appear in the
            // log.
            try {
            	old = NUMERO_NFCE;
            	// Long.valueOf on non-numeric text throws NumberFormatException, which only the
            	// outer catch handles.
            	numeroNFCe = Long.valueOf((String) cmos.leDados(NUMERO_NFCE));
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente))
            		e.printStackTrace();
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	old = PARAMETROS_NFCE;
            	paramNFCE = (ParametrosNFCE)cmos.leDados(PARAMETROS_NFCE);
            }
            catch (ExcecaoNaoLocal e)
            {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	old = PARAMETRO_CHAVE_OLHO_IMPOSTO;
            	chaveOlhoNoImposto = (String)cmos.leDados(PARAMETRO_CHAVE_OLHO_IMPOSTO);
            }
            catch (ExcecaoNaoLocal e)
            {
            	// Clears the "" default so that a failed read writes nothing for this key. An
            	// empty string that was read successfully is still written back.
            	chaveOlhoNoImposto = null;
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	old = VALOR_VALE_TROCA_EMITIDOS;
            	// If this key is missing, the holder keeps "0.00", and that default is written
            	// back later.
            	valorValeTrocaEmitidos = (String) cmos.leDados(VALOR_VALE_TROCA_EMITIDOS);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
            
            try {
            	old = TOTAL_VALOR_VALE_TROCA_EMITIDOS;
            	totalValorValeTrocaEmitidos= (String) cmos.leDados(TOTAL_VALOR_VALE_TROCA_EMITIDOS);
            } catch (ExcecaoNaoLocal e) {
            	if(!(e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)){
            		e.printStackTrace();
            	}
            	CSIDebug.println("O dado -> " + old + " nao foi recuperado!!!");
            }
         
            // Commits the reads before clearing. After limpa() the store no longer holds its old
            // entries, so every value worth keeping must already sit in the local holders.
            cmos.commitTransaction();
            
            cmos.limpa();
    
            // Second transaction: writes only, into the emptied store.
            cmos.beginTransaction();
            String estado = "DISPONIVEL";
    
            // Always true here, since args was padded to at least two entries.
            if (args.length > 0)
            {
              int opcao = 0;
              try
              {
                // Worked cases: "2" parses to 2 and gives RECEBIMENTO, while the blank padding
                // throws NumberFormatException and falls back to 0, giving DISPONIVEL.
                opcao = Integer.parseInt(args[1]);
              }
              catch (NumberFormatException e)
              {
                CSIDebug.println("RecuperaCMOS :: parametros opcao invalido. Sera considerado o default zero.");
                opcao = 0;
              }
              // There is no default branch: a value outside 0 to 4 would keep DISPONIVEL. The
              // earlier check already limits args[1] to "1" through "4" or the blank padding.
              switch (opcao)
              {
                case 0:
                  estado = "DISPONIVEL";
                  break;
                case 1:
                  estado = "VENDA";
                  break;
                case 2:
                  estado = "RECEBIMENTO";
                  break;
                case 3:
                  estado = "FECHADO_PARCIAL";
                  break;
                case 4:
                  estado = "FECHADO";
                  break;
              }
            }
    
            CSIDebug.println("**************************************************");
            CSIDebug.println("Vou levantar o PDV no estado " + estado);
            CSIDebug.println("**************************************************");
            // Turns any space into an underscore before storing; the names chosen above already
            // use underscores.
            estado = estado.replace(' ', '_');
            // The state is written first, taken from the option rather than from the old store.
            cmos.colocaDados(ESTADO, estado);
            
            // Each value is written only when its read succeeded, so a key that was missing before
            // the rebuild stays missing after it.
            if (campos != null)
            {
              cmos.colocaDados(DICIONARIO, campos);
            }
            
            if (saldoInicialDia != null)
            {
              cmos.colocaDados(SALDO_INICIAL_DIA, saldoInicialDia);
            }
            
            if(autorizacaoUsuario != null){
            	cmos.colocaDados(AUTORIZACAO_USUARIO, autorizacaoUsuario);
            }
            
            if(gtInicial != null){
            	cmos.colocaDados(GT_INICIAL_OPERADOR, gtInicial);
            }
            
            if(autorizacaoUsuarioEntOp != null){
            	cmos.colocaDados(AUTORIZACAO_USUARIO_ENTRADA_OPERADOR, autorizacaoUsuarioEntOp);
            }
            
            if(ultimoBorderoCheques != null){
            	cmos.colocaDados(ULTIMO_BORDERO_CHEQUES, ultimoBorderoCheques);
            }
            
            if(chaveOperacaoCorrente != null){
            	cmos.colocaDados(CHAVE_TR_CORR, chaveOperacaoCorrente);
            }
            
            if(chaveTransacao != null){
            	cmos.colocaDados(CHAVE_TRANSACAO, chaveTransacao);
            }
            
            if(chaveUltimaTransacaoVenda != null){
            	cmos.colocaDados(CHAVE_ULTIMA_TRANS_VENDA, chaveUltimaTransacaoVenda);
            }
            
            if(codigosAliquotas != null){
            	cmos.colocaDados(CODIGOS_ALIQUOTAS, codigosAliquotas);
            }
            
            if(diferenciadorChave != null){
            	cmos.colocaDados(DIFERENCIADOR_CHAVE, diferenciadorChave);
            }
            
            if(inicioDiaTEF != null){
            	cmos.colocaDados(FLAG_INICIO_TEF, inicioDiaTEF);
            }
            
            if(formaLeitura != null){
            	cmos.colocaDados(FORMA_LEITURA, formaLeitura);
            }
            
            if(leitorCartaoHabilitado != null){
            	cmos.colocaDados(LEITOR_CARTAO_HABILITADO, leitorCartaoHabilitado);
            }
            
            if(numeroTransacao != null){
            	cmos.colocaDados(NUMERO_TRANSACAO, numeroTransacao);
            }
            
            // Mirrors the read condition. For options 3 and 4 operador was never read, so OPERADOR
            // stays out of the rebuilt store.
            if((args != null && args.length==0) || 
               (!args[1].equals("3") && !args[1].equals("4"))){
	            if(operador != null){
	            	cmos.colocaDados(OPERADOR, operador);
	            }
            }
            
            if(podeCancelar != null){
            	cmos.colocaDados(PODE_CANCELAR, podeCancelar);
            }
            
            if(pontoSincronizacao != null){
            	cmos.colocaDados(PONTO_SINCRONIZACAO, pontoSincronizacao);
            }
            
            if(totalDia != null){
            	cmos.colocaDados(TOTAL_DIA, totalDia);
            }
            
            if(tributacaoValida != null){
            	cmos.colocaDados(TRIBUTACAO_VALIDA, tributacaoValida);
            }
            
            // The three numeric keys use -1 as "not read" and are written back as decimal text,
            // for example 42 becomes "42".
            if(ultimoNsuChequeSangria != -1){
            	cmos.colocaDados(ULTIMO_NSU_SANGRIA_CHEQUE, String.valueOf(ultimoNsuChequeSangria));
            }
            
            if(qtdErroImpSemComunicacao != -1){
            	cmos.colocaDados(QTD_ERRO_IMP_SEM_COMUNICACAO, String.valueOf(qtdErroImpSemComunicacao));
            }
            
            if(ulg != -1){
            	cmos.colocaDados(ULG, String.valueOf(ulg));
            }
            
            // String.valueOf on a String yields the same text, so each sequence is stored exactly
            // as it was read.
            if (seqCCB != null)
            {
              cmos.colocaDados(SEQUENCIAL_CCB, String.valueOf(seqCCB));
            }

            if (seqCCBEstorno != null)
            {
              cmos.colocaDados(SEQUENCIAL_CCB_ESTORNO, String.valueOf(seqCCBEstorno));
            }

            if (seqCred != null)
            {
              cmos.colocaDados(SEQUENCIAL_CREDIARIO, String.valueOf(seqCred));
            }

            if (seqCredEstorno != null)
            {
              cmos.colocaDados(SEQUENCIAL_CREDIARIO_ESTORNO, String.valueOf(seqCredEstorno));
            }

            if (seqCon != null)
            {
              cmos.colocaDados(SEQUENCIAL_CONSORCIO, String.valueOf(seqCon));
            }

            if (seqConEstorno != null)
            {
              cmos.colocaDados(SEQUENCIAL_CONSORCIO_ESTORNO, String.valueOf(seqConEstorno));
            }

            if (seqFin != null)
            {
              cmos.colocaDados(SEQUENCIAL_FININVEST, String.valueOf(seqFin));
            }

            if (seqFinEstorno != null)
            {
              cmos.colocaDados(SEQUENCIAL_FININVEST_ESTORNO, String.valueOf(seqFinEstorno));
            }
            
            if(paramTroca != null){
            	cmos.colocaDados(PARAMETROS_TROCA, paramTroca);
            }
            
            if(dadosIdentPafEcf != null){
            	cmos.colocaDados(DADOS_IDENT_PAF_ECF, dadosIdentPafEcf);
            }
            
            if(ultimoOperadorPDV != null){
            	cmos.colocaDados(ULTIMO_OPERADOR_PDV, ultimoOperadorPDV);
            }
            
            if(conjuntoTotalAnulaDevTroca != null){
            	cmos.colocaDados(CONJUNTO_TOTAL_ALIQUOTA_ANULA_DEV_TROCA, conjuntoTotalAnulaDevTroca);
            }
            
            if(dataHoraEntradaOperador != null){
            	cmos.colocaDados(DATA_HORA_ENTRADA_OPERADOR, dataHoraEntradaOperador);
            }
            
            if(eventoUsaNovosPlanos != null){
            	cmos.colocaDados(EVENTO_USA_NOVOS_PLANOS_EVENTOS, eventoUsaNovosPlanos);
            }
            
            if(dataMFAutomatico != null){
            	cmos.colocaDados(DATA_IMPRESSAO_MF_AUTOMATICA, dataMFAutomatico);
            }
            
            // -1 is the "not read" marker; any other value is stored back as decimal text.
            if(numeroNFCe != -1){
            	String valor = String.valueOf(numeroNFCe);
            	cmos.colocaDados(NUMERO_NFCE,valor);
            }
                        
            if(paramNFCE != null){
            	cmos.colocaDados(PARAMETROS_NFCE,paramNFCE);
            }
            
            if(chaveOlhoNoImposto!=null){
            	cmos.colocaDados(PARAMETRO_CHAVE_OLHO_IMPOSTO,chaveOlhoNoImposto);
            }
            
            // Unlike most keys, these two are written even when nothing was read, because their
            // holders start at "0.00". A missing key therefore becomes "0.00" in the rebuilt
            // store.
            if(valorValeTrocaEmitidos!=null){
            	String valor = String.valueOf(valorValeTrocaEmitidos);
            	cmos.colocaDados(VALOR_VALE_TROCA_EMITIDOS,valor);
            }
                 
            if(totalValorValeTrocaEmitidos!=null){
            	String valor = String.valueOf(totalValorValeTrocaEmitidos);
            	cmos.colocaDados(TOTAL_VALOR_VALE_TROCA_EMITIDOS,valor);
            } 
            
            // Commits the rebuilt store before the file cleanup starts.
            cmos.commitTransaction();
    
            // Relative path, resolved against the working directory the tool is started from.
            String dir = "cmos";
            File diretorio = new File(dir);
            // list() returns null when the path is not a directory or cannot be read; in that case
            // no file is deleted.
            String[] nomes = diretorio.list();
            dir += File.separator;
            File arquivo = null;
    
            if (nomes != null)
            {
              for (int i = 0; i < nomes.length; i++)
              {
                arquivo = new File(dir + nomes[i]);
                // Five names survive: CONJUNTO_TOTAL_OPERADOR, its EXTENSAO_BKP copy,
                // LISTA_MULTIPLAS_TRANSACOES, EM_LACRACAO and OBRIGATORIO_ANULACAO. Every other
                // entry is passed to delete(), whose result is not checked, so the log line
                // appears whether or not removal worked.
                if (arquivo != null &&
                    arquivo.exists() &&
                    !arquivo.getName().equals(CONJUNTO_TOTAL_OPERADOR) &&
                    !arquivo.getName().equals(CONJUNTO_TOTAL_OPERADOR + EXTENSAO_BKP) &&
                    !arquivo.getName().equals(LISTA_MULTIPLAS_TRANSACOES) &&
                    !arquivo.getName().equals(EM_LACRACAO)&&
                    !arquivo.getName().equals(OBRIGATORIO_ANULACAO))
                {
                  arquivo.delete();
                  CSIDebug.println("\nApaguei o arquivo " + nomes[i] + " \n");
                }
              }
            }
          }
          catch (ExcecaoPerifericos e)
          {
            // Covers errors raised by the CMOS device calls, from locating the configuration entry
            // through the final commit.
            System.out.println("\nNao foi possivel recuperar a CMOS.\n");
            CSIDebug.println("RecuperaCMOS::main - Nao foi possivel recuperar a CMOS.");
            System.exit(1);
          }
        }
        catch (Exception e)
        {
          // Covers everything else thrown inside the outer try, such as NullPointerException,
          // ClassCastException or NumberFormatException from the reads.
          e.printStackTrace();
          System.out.println("\nNao foi possivel recuperar a CMOS.\n");
          CSIDebug.println("RecuperaCMOS::main - Nao foi possivel recuperar a CMOS.");
          System.exit(1);
        }
    
        // Reached only when no earlier System.exit ran.
        System.out.println("\nCMOS recuperada com sucesso!!!\n");
        CSIDebug.println("RecuperaCMOS::main - FIM - CMOS recuperada com sucesso.");
      }
    }
    // Runs on every path that gets this far, including success, the missing argument and the wrong
    // key, so every run of main ends with exit status 1.
    System.exit(1);
  }

  private static int somaDigitos(String numero) {
    // Adds the value of each character as one digit: "123" gives 6 and "" gives 0. Any non-digit
    // character, a minus sign included, throws NumberFormatException.
    int soma = 0;
    for (int i = 0; i < numero.length(); i++)
      soma += Integer.parseInt(numero.substring(i, i + 1));
    
    return soma;
  }

  // Senha do dia, derivada do codigo da loja e da data corrente
  private static String senhaMaster() {
    // Daily key: combines the store code, today's date and a fixed profile "1" through two sums,
    // multiplies the sums together and by 123, and keeps at most the last six characters.
    String loja = "";
    try {
      // If codigoLoja is missing, the trace is printed and loja stays "", which makes
      // Integer.parseInt below throw NumberFormatException out of this method.
      loja = ConstantesLoja.getDescricao("codigoLoja");
    } catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println("RecuperaCMOS::senhaMaster - codigoLoja não encontrado.");
      e.printStackTrace();
    }
    Data dataHoje = new Data();
    // The month is zero-padded to two digits, while the day is not padded. The date text therefore
    // has five digits for days below 10 and six otherwise.
    String mes =
      StringUtil.completaString(dataHoje.getMes() + "", 2, '0', true);
    String anoDezena = dataHoje.getAno() + "";
    // Keeps the third and fourth characters of the year text, which are its last two digits for a
    // four-digit year.
    anoDezena = anoDezena.substring(2, 4);
    String data = dataHoje.getDia() + mes + anoDezena;
    String perfil = "1";
    int lojaInt = Integer.parseInt(loja);
    int dataInt = Integer.parseInt(data);
    int perfilInt = Integer.parseInt(perfil);
    // soma1 adds the three texts as whole numbers, while soma2 adds their digits; for example, the
    // store "12" contributes 12 to soma1 and 3 to soma2.
    int soma1 = lojaInt + dataInt + perfilInt;
    int soma2 =
      somaDigitos(loja) + somaDigitos(data) + somaDigitos(perfil);
    // int arithmetic: with soma1 in the hundreds of thousands, the product can exceed the int
    // range and wrap around, possibly becoming negative.
    int senha = soma1 * soma2 * 123;
    String senhaMaster = senha + "";
    // Keeps the last six characters: 1234567 becomes "234567". A result of six characters or
    // fewer, such as "-98765", is returned whole, minus sign included.
    if (senhaMaster.length() > 6) {
      senhaMaster =
          senhaMaster.substring(senhaMaster.length() - 6,
          senhaMaster.length());
    }
    CSIDebug.println("RecuperaCMOS::senhaMaster - senhaMaster calculada");
    return senhaMaster;
  }
}
