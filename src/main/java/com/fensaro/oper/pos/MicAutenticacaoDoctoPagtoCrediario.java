/*
 * Authenticates the payment documents of a crediário receipt at the point of sale. processa checks
 * a general parameter, prompts the operator and loads a print layout. It then walks the payment
 * entries held in CMOS, sending each to revolving or installment authentication and then to
 * insurance authentication. Each authentication fills dictionary fields through atualizaCampos and
 * prints on the fiscal printer when it supports authentication; otherwise it retries on the cheque
 * printer through naoSuportaAutenticacao. The layout field is the shared state: recuperaLayout
 * must load it before any print. Most exit paths of processa close the receipt with one blank line
 * and the CMOS payment value.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;

/**
 * processa returns 0 after the loop or for an unexpected finishing key. It returns 1 when
 * authentication is disabled or the operator presses VOLTA, and 2 on display, database, dictionary
 * or data errors. A nonzero code from recuperaLayout or from the per-entry methods is passed
 * through unchanged.
 */
public class MicAutenticacaoDoctoPagtoCrediario
  extends MicroOperacao
{
  private static final String ERRO_IMP = "PDV152";
  private static final String ERRO_ACESSO_BANCO = "PDV159";
  private static final String ERRO_ACESSO_LAYOUT = "PDV160";
  private static final String LAYOUT_AUTENTICACAO = "LAYOUT_AUTENTIC_CONTA";
  private static final String AUT_DOCUMENTO = "IMP212";
  public static final String OPERADOR = "COD_OPER";
  private static final String RETIRE_DOCUMENTO = "ENOP72";
  private static final String AUTENT_EXCEDEU_LIMITE = "PDV460";
  private static final String AUTENTICACAO_DOCTO_PAGTO_CREDIARIO = "AUTENTICACAO_DOCTO_PAGTO_CREDIARIO";
  /**
   * Holds the authentication layout that recuperaLayout reads on each processa call. The autentica
   * methods and naoSuportaAutenticacao print with it, so they are only reached after a load that
   * returned 0; otherwise they would print with a null layout or one from an earlier call.
   */
  private Layout layout;
  private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
  private static final String DATA = "DATA";
  private static final String NUM_PDV = "NUM_PDV";
  private static final String NUM_LOJA = "NUM_LOJA";
  private static final String NUM_CUPOM = "NUM_CUPOM";
  private static final String VR_PAGO = "VR_PAGO";
  private static final String CODOPE = "CODOPE";
  private static final String SIMBOLO = "SIMBOLO";
  
  /**
   * Runs in a fixed order: parameter check, operator prompt, layout load, per-entry
   * authentication, then closing the receipt. The receipt is closed before returning on the
   * disabled path, the VOLTA path, a failed layout load, a nonzero per-entry result and normal
   * completion. It is not closed when an entry throws ExcecaoNaoLocal, ExcecaoCampoNaoEncontrado
   * or ExcecaoDadoInvalido.
   */
  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
  {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    ParametrosInternacionalizacao pi = componente.getConfiguracao().getParametroInternacionalizacao();
    PDV pdv = (PDV)componente;
    
    GerenciadorImpressoraPDV gerenciador = control.getGerenciadorImpressora();
    boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
    Dicionario dic = pdv.getDicionario();
    
    EventoTeclado ev = null;
    try
    {
      // A lookup that finds no entry returns text beginning with "msgnotfound", so a missing
      // parameter disables authentication just as "false" does. The comparison ignores case:
      // "False" disables, while "true" or any other text continues to the prompt.
      String autenticacao = ParametrosGeraisPDV.getDescricao("AUTENTICACAO_DOCTO_PAGTO_CREDIARIO");
      if ((autenticacao.equalsIgnoreCase("false")) || (autenticacao.toLowerCase().startsWith("msgnotfound"))) {
        try
        {
          // Closes the receipt with a single blank line and the CMOS payment value. Any exception
          // is swallowed so that the display is still cleared and 1 is still returned.
          gerenciador.imprimeLinhasComprovante(new String[] { "" }, false, true, cmos.getValorPagamento(), ParametrosGeraisPDV.getDescricao("COMPROVANTE"), AcumuladoresNaoFiscais.getDescricao("ANF04"));
        }
        catch (Exception e) {}
        try
        {
          control.limpaDisplay("Operador");
          return 1;
        }
        catch (ExcecaoNaoLocal e)
        {
          // A display failure here is recorded but still returns 1, the same code as a clean skip
          // of authentication.
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          
          componente.trataExcecaoMic(transacaoErro);
          return 1;
        }
      }
      // The operator sees the IMP212 prompt and the first key event is read before the layout is
      // loaded, so a database problem only appears after the operator has answered.
      control.limpaDisplay("Operador");
      control.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP212"), "");
      
      ev = (EventoTeclado)control.leDados(new long[] { 1L });
    }
    catch (ExcecaoNaoLocal e)
    {
      // Covers the display clear, the prompt and the key read; a failure in any of them returns 2
      // before any layout access or printing.
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      
      componente.trataExcecaoMic(transacaoErro);
      return 2;
    }
    // A nonzero result, which is 2 from recuperaLayout, closes the receipt and is returned as is.
    // No entry is authenticated in that case.
    int resultado = recuperaLayout(componente);
    if (resultado != 0)
    {
      try
      {
        // Unlike the disabled path, a printer failure here is recorded with code ERRO4 instead of
        // being ignored.
        gerenciador.imprimeLinhasComprovante(new String[] { "" }, false, true, cmos.getValorPagamento(), ParametrosGeraisPDV.getDescricao("COMPROVANTE"), AcumuladoresNaoFiscais.getDescricao("ANF04"));
      }
      catch (ExcecaoP2k e)
      {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        
        componente.trataExcecaoMic(transacaoErro, "ERRO4");
      }
      return resultado;
    }
    InformacoesPagamentoExtensivel info = null;
    // When CMOS has no payment information, an empty set stands in for it. The loop then does
    // nothing, and the method closes the receipt and returns 0.
    ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
    CSIBigDecimal valor = CSIBigDecimal.getZero();
    if (cmos.getInformacoesPagamento() == null) {
      conj = new ConjuntoInformacoesPagamento();
    }
    Collection coll = conj.collection();
    
    int resultadoEventoVolta = 0;
    // A finishing key other than ENTRA or VOLTA skips both branches and reaches the final close
    // with result 0, so nothing is authenticated.
    if (ev.getTeclaFinalizadora().equals("ENTRA"))
    {
      if (coll != null)
      {
        Iterator it = coll.iterator();
        while (it.hasNext())
        {
          // Entries are handled in collection order; a null entry is skipped without prompting.
          info = (InformacoesPagamentoExtensivel)it.next();
          if (info == null) {
            continue;
          }
          try
          {
            // Document number "0" marks a revolving payment; any other is an installment
            if (info.getNumeroDoc().equals("0"))
            {
              resultadoEventoVolta = autenticaPagtoRotativo(info, componente, pdv);
            }
            else
            {
              resultadoEventoVolta = autenticaPagtoParcelado(info, componente, pdv);
            }
            // A nonzero result, 1 when the operator pressed VOLTA at the payment prompt, closes
            // the receipt and stops the loop. Later entries and this entry's insurance are not
            // authenticated.
            if (resultadoEventoVolta != 0)
            {
              try
              {
                gerenciador.imprimeLinhasComprovante(new String[] { "" }, false, true, cmos.getValorPagamento(), ParametrosGeraisPDV.getDescricao("COMPROVANTE"), AcumuladoresNaoFiscais.getDescricao("ANF04"));
              }
              catch (ExcecaoP2k e)
              {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                
                componente.trataExcecaoMic(transacaoErro, "ERRO4");
              }
              return resultadoEventoVolta;
            }
            // Insurance authentication for an entry only runs after its payment was authenticated
            // or passed over with 0. A result of 0 moves on to the next entry.
            resultadoEventoVolta = autenticaSeguros(info, componente, pdv);
            if (resultadoEventoVolta == 0) {
              continue;
            }
            // Reached only when insurance authentication returned nonzero (VOLTA); the receipt is
            // closed and the remaining entries are abandoned.
            try
            {
              gerenciador.imprimeLinhasComprovante(new String[] { "" }, false, true, cmos.getValorPagamento(), ParametrosGeraisPDV.getDescricao("COMPROVANTE"), AcumuladoresNaoFiscais.getDescricao("ANF04"));
            }
            catch (ExcecaoP2k e)
            {
              TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
              
              componente.trataExcecaoMic(transacaoErro, "ERRO4");
            }
            return resultadoEventoVolta;
          }
          catch (ExcecaoNaoLocal e)
          {
            // A non-local failure during authentication is recorded as a fiscal printer error with
            // code ERRO4, and 2 is returned without closing the receipt.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 2;
          }
          catch (ExcecaoCampoNaoEncontrado e)
          {
            // A dictionary field named in atualizaCampos was missing; recorded with code ERRO18
            // and the method returns 2.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
          }
          catch (ExcecaoDadoInvalido e)
          {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
          }
          catch (ExcecaoP2k e) {}
        }
      }
    }
    else if (ev.getTeclaFinalizadora().equals("VOLTA"))
    {
      try
      {
        // Backing out at the first prompt closes the receipt and ignores any printer error, then
        // clears the display. It returns 1 whether or not clearing the display succeeds.
        gerenciador.imprimeLinhasComprovante(new String[] { "" }, false, true, cmos.getValorPagamento(), ParametrosGeraisPDV.getDescricao("COMPROVANTE"), AcumuladoresNaoFiscais.getDescricao("ANF04"));
      }
      catch (Exception e) {}
      try
      {
        control.limpaDisplay("Operador");
        return 1;
      }
      catch (ExcecaoNaoLocal e)
      {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        
        componente.trataExcecaoMic(transacaoErro);
        return 1;
      }
    }
    try
    {
      // Normal completion after all entries, and also the exit for an unexpected finishing key.
      // Printer errors here are ignored and 0 is returned.
      gerenciador.imprimeLinhasComprovante(new String[] { "" }, false, true, cmos.getValorPagamento(), ParametrosGeraisPDV.getDescricao("COMPROVANTE"), AcumuladoresNaoFiscais.getDescricao("ANF04"));
    }
    catch (Exception e) {}
    return 0;
  }
  
  /**
   * Writes the seven dictionary fields that the layout prints: date, operation text bb, terminal
   * number, IMP213 symbol, store, receipt number and paid value. The authentication methods call
   * it just before printing, so each print shows the values of its own entry.
   */
  private final void atualizaCampos(PDV pdv, String bb, CSIBigDecimal valor)
    throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoNaoLocal
  {
    CSIDebug.println("MicAutenticacaoPagtoCrediario :: atualizaCampos :: INICIO DO METODO");
    
    GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
    Dicionario dic = pdv.getDicionario();
    int numCupom = 0;
    
    try
    {
      // If the printer cannot report the receipt number, numCupom stays 0 and NUM_CUPOM is filled
      // as "000000".
      numCupom = pdv.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
    }
    catch (ExcecaoNaoLocal e) {}
    ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
    
    Data data = new Data();
    // DATA is built as day, month and two-digit year; for example day 7 is completed to "07", and
    // a four-digit year keeps only its last two digits after the substring below.
    String dia = StringUtil.completaString(data.getDia() + "", 2, '0', true);
    String mes = StringUtil.completaString(data.getMes() + "", 2, '0', true);
    String ano = StringUtil.completaString(data.getAno() + "", 2, '0', true);
    
    ano = ano.substring(2, ano.length());
    
    // The first character of the store code is dropped, so "0123" becomes "123"; an empty code
    // would make substring throw StringIndexOutOfBoundsException.
    String loja = pdv.getConfiguracao().getCodigoLoja();
    loja = loja.substring(1, loja.length());
    
    String numPdv = StringUtil.completeStringZERO(pdv.getConfiguracao().getNumeroComponente(), 3);
    String mensagem = MensagensPDV.getDescricao("IMP213");
    
    // The value is formatted under the internationalization parameters and then completed with '0'
    // to 12 characters for VR_PAGO. The same completion gives NUM_CUPOM 6 characters.
    String novoValor = inter.numeroToString(valor);
    
    ((CampoCompleto)dic.getConjuntoCampos().getCampo("DATA")).setValorAtual(dia + "" + mes + "" + ano);
    ((CampoCompleto)dic.getConjuntoCampos().getCampo("CODOPE")).setValorAtual(bb);
    ((CampoCompleto)dic.getConjuntoCampos().getCampo("NUM_PDV")).setValorAtual(numPdv);
    ((CampoCompleto)dic.getConjuntoCampos().getCampo("SIMBOLO")).setValorAtual(mensagem);
    ((CampoCompleto)dic.getConjuntoCampos().getCampo("NUM_LOJA")).setValorAtual(loja);
    ((CampoCompleto)dic.getConjuntoCampos().getCampo("NUM_CUPOM")).setValorAtual(StringUtil.completaString("" + numCupom, 6, '0', true));
    
    ((CampoCompleto)dic.getConjuntoCampos().getCampo("VR_PAGO")).setValorAtual(StringUtil.completaString(novoValor, 12, '0', true));
    
    CSIDebug.println("MicAutenticacaoPagtoCrediario :: atualizaCampos :: FINAL DO METODO");
  }
  
  /**
   * Reads the layout keyed by the TiposLayout entry LAYOUT_AUTENTICA_PAGTO_CREDIARIO inside a
   * transaction on the product database, commits, and returns 0. On ExcecaoP2k it shows an error,
   * waits for the operator, rolls back, records a database error and returns 2.
   */
  private final int recuperaLayout(Componente componente)
  {
    CSIDebug.println("MicImprimeCupomCancelamentoPedido:: recuperaLayout - INICIO");
    ControladorPerifericos control = componente.getPerifericos();
    ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
    CADBancoProdutos cad = null;
    try
    {
      cad = concentrador.getCadastroBancoProdutos();
      cad.beginTransaction(6);
      this.layout = ((Layout)concentrador.getCadastroLayout().busca(new ChaveString(TiposLayout.getDescricao("LAYOUT_AUTENTICA_PAGTO_CREDIARIO"))));
      
      cad.commitTransaction();
      return 0;
    }
    catch (ExcecaoP2k e)
    {
      String msg = MensagensPDV.getDescricao("PDV159");
      // ExcecaoObjetoInexistente means the layout key is absent, so the operator sees PDV160
      // instead of the generic PDV159 access message.
      if ((e instanceof ExcecaoObjetoInexistente)) {
        msg = MensagensPDV.getDescricao("PDV160");
      }
      try
      {
        control.limpaDisplay("Operador");
        // Offers only VOLTA and waits for a key, so the operator acknowledges the error before the
        // transaction is rolled back.
        control.imprimeDisplayOperador(msg, "", new String[] { "VOLTA" });
        control.leDados(new long[] { 1L });
      }
      catch (ExcecaoNaoLocal ex)
      {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        
        componente.trataExcecaoMic(transacaoErro);
        // When the display fails, the method returns 2 at once; the rollback and the database
        // error record are not reached.
        return 2;
      }
      try
      {
        // A rollback failure is ignored so that the database error is still reported through
        // trataExcecaoMic.
        cad.rollbackTransaction();
      }
      catch (ExcecaoLocal g) {}
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      
      componente.trataExcecaoMic(transacaoErro);
    }
    return 2;
  }
  
  /**
   * Used when the fiscal printer cannot authenticate: prints the layout with the dictionary values
   * through the cheque path and repeats until an attempt succeeds. On each failure it clears the
   * pending cheque-printer error and shows the error text with msg through esperaVolta. It retries
   * only for non-fiscal errors.
   */
  private void naoSuportaAutenticacao(ControladorPerifericos control, Dicionario dic, String msg)
  {
    CSIDebug.println("MICAutenticaco :: NaoSuportaAutenticacao :: Inicio do Metodo");
    boolean teveErro = false;
    do
    {
      try
      {
        CSIDebug.println("MICAutenticaco :: Dentro do Laco");
        control.autenticaCheque(this.layout, dic);
        teveErro = false;
      }
      catch (ExcecaoNaoLocal e)
      {
        e.printStackTrace();
        String msgErro = MensagensPDV.getDescricao("PDV152");
        // A fiscal error is not retried: the operator sees PDV460 and the loop ends once the
        // message is acknowledged. Any other error shows PDV152 and another attempt follows.
        if ((e.getExcecaoOriginal() instanceof ExcecaoErroFiscal))
        {
          msgErro = MensagensPDV.getDescricao("PDV460");
          teveErro = false;
        }
        else
        {
          teveErro = true;
        }
        try
        {
          control.getGerenciadorImpressoraCheque().limpaErroPendente();
          control.esperaVolta(msgErro, msg, "");
        }
        catch (ExcecaoNaoLocal ex) {}
        try
        {
          // A short pause after acknowledgement before the next attempt; an interrupt only cuts
          // the pause short.
          Thread.sleep(100L);
        }
        catch (InterruptedException e1) {}
      }
    } while (teveErro);
    CSIDebug.println("MICAutenticaco :: NaoSuportaAutenticacao :: Final do Metodo");
  }
  
  /**
   * Prompts for each insurance code in order and prints one authentication per code confirmed with
   * ENTRA, filling CODOPE from IMP200. The first null or empty code ends the scan; for example
   * codes "12", "", "7" prompt only for 12. VOLTA returns 1 and abandons the remaining codes; any
   * other key moves to the next code.
   */
  private int autenticaSeguros(InformacoesPagamentoExtensivel info, Componente componente, PDV pdv)
    throws ExcecaoNaoLocal, ExcecaoDadoInvalido, ExcecaoCampoNaoEncontrado, ExcecaoPerifericos, ExcecaoErroFiscal, ExcecaoP2k
  {
    CSIDebug.println("MicAutenticao :: autenticaSeguros :: Inicio do Metodo");
    
    ControladorPerifericos control = componente.getPerifericos();
    EventoTeclado ev = null;
    String codSeguro = "";
    CSIBigDecimal valor = CSIBigDecimal.getZero();
    GerenciadorImpressoraPDV gerenciador = control.getGerenciadorImpressora();
    
    boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
    Dicionario dic = pdv.getDicionario();
    if ((info.getCodigoSeguro() != null) && (info.getCodigoSeguro().length > 0)) {
      for (int i = 0; i < info.getCodigoSeguro().length; i++)
      {
        codSeguro = info.getCodigoSeguro()[i];
        if ((codSeguro == null) || (codSeguro.equals(""))) {
          break;
        }
        control.limpaDisplay("Operador");
        // The code is completed with '0' to four characters, so "12" is shown with the mask "ZZZZ"
        // as a four-digit value.
        control.imprimeDisplayOperador("Autentica Seguro", "ZZZZ", StringUtil.completaString(codSeguro, 4, '0', true));
        
        ev = (EventoTeclado)control.leDados(new long[] { 1L });
        if (ev.getTeclaFinalizadora().equals("ENTRA"))
        {
          // A code confirmed with ENTRA but without a value is passed over without printing. valor
          // is not reset, so it only matters through this check.
          if (info.getValorSeguro()[i] != null)
          {
            valor = info.getValorSeguro()[i];
            
            atualizaCampos(pdv, MensagensPDV.getDescricao("IMP200"), valor);
            
            String msg = "";
            // The display text is captured before printing and passed to naoSuportaAutenticacao,
            // so a retry prompt can repeat what the operator was looking at.
            msg = control.getDisplay().getTexto();
            
            CSIDebug.println("MicAutenticao :: autenticaSeguros :: msg :: " + msg);
            if (suportaAutenticacao)
            {
              CSIDebug.println("MicAutenticao :: autenticaSeguros :: suporta autenticacao");
              gerenciador.imprimeAutenticacao(this.layout, dic);
            }
            else
            {
              CSIDebug.println("MicAutenticao :: autenticaSeguros :: Nao suporta autenticacao");
              naoSuportaAutenticacao(control, dic, msg);
            }
          }
        }
        else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
          return 1;
        }
      }
    }
    CSIDebug.println("MicAutenticao :: autenticaSeguros :: Final do Metodo");
    return 0;
  }
  
  /**
   * Handles an entry whose document number is "0". It shows IMP203 and waits for a key. ENTRA
   * prints one authentication of the entry's payment value with CODOPE from IMP202, VOLTA returns
   * 1, and any other key returns 0 without printing. A missing payment value leaves valor at zero,
   * so ENTRA then authenticates a zero amount.
   */
  private int autenticaPagtoRotativo(InformacoesPagamentoExtensivel info, Componente componente, PDV pdv)
    throws ExcecaoNaoLocal, ExcecaoDadoInvalido, ExcecaoCampoNaoEncontrado, ExcecaoPerifericos, ExcecaoErroFiscal, ExcecaoP2k
  {
    CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: Inicio do Metodo");
    
    ControladorPerifericos control = componente.getPerifericos();
    EventoTeclado ev = null;
    String codSeguro = "";
    CSIBigDecimal valor = CSIBigDecimal.getZero();
    GerenciadorImpressoraPDV gerenciador = control.getGerenciadorImpressora();
    
    boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
    Dicionario dic = pdv.getDicionario();
    
    control.limpaDisplay("Operador");
    control.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP203"), "");
    
    ev = (EventoTeclado)control.leDados(new long[] { 1L });
    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    if (info.getValorPagamento() != null)
    {
      valor = info.getValorPagamento();
      CSIDebug.println("MicAutenticaoDoctoPagtoCrediario :: autenticaPagtoRotativo :: valor = " + valor);
    }
    if (ev.getTeclaFinalizadora().equals("ENTRA"))
    {
      atualizaCampos(pdv, MensagensPDV.getDescricao("IMP202"), valor);
      
      String msg = "";
      msg = control.getDisplay().getTexto();
      
      CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: msg :: " + msg);
      if (suportaAutenticacao)
      {
        CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: suporta autenticacao");
        gerenciador.imprimeAutenticacao(this.layout, dic);
      }
      else
      {
        CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: Nao suporta autenticacao");
        naoSuportaAutenticacao(control, dic, msg);
      }
    }
    else if (ev.getTeclaFinalizadora().equals("VOLTA"))
    {
      return 1;
    }
    CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: Final do Metodo");
    return 0;
  }
  
  /**
   * Handles an installment entry the same way as the revolving one, but the CODOPE text comes from
   * IMP201. The prompt identifies the document and installment count instead of a fixed message.
   */
  private int autenticaPagtoParcelado(InformacoesPagamentoExtensivel info, Componente componente, PDV pdv)
    throws ExcecaoNaoLocal, ExcecaoDadoInvalido, ExcecaoCampoNaoEncontrado, ExcecaoPerifericos, ExcecaoErroFiscal, ExcecaoP2k
  {
    CSIDebug.println("MicAutenticao :: autenticaPagtoParcelado :: Inicio do Metodo");
    
    ControladorPerifericos control = componente.getPerifericos();
    EventoTeclado ev = null;
    String codSeguro = "";
    CSIBigDecimal valor = CSIBigDecimal.getZero();
    GerenciadorImpressoraPDV gerenciador = control.getGerenciadorImpressora();
    
    boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
    Dicionario dic = pdv.getDicionario();
    
    String valorDefault = "";
    // The prompt is built only for a non-null document other than "0" with a positive installment
    // count. For example, document "15" with 3 installments shows the IMP204 text completed with
    // spaces to 20 characters, then " 15 / 3". Otherwise the operator sees a blank prompt but can
    // still confirm.
    if ((info.getNumeroDoc() != null) && (!info.getNumeroDoc().equals("0")))
    {
      if (info.getQtdParcela() > 0) {
        valorDefault = 

          StringUtil.completaString(MensagensPDV.getDescricao("IMP204"), 20, ' ', false) + " " + info.getNumeroDoc() + " / " + info.getQtdParcela();
      }
    }
    control.limpaDisplay("Operador");
    control.imprimeDisplayOperador(valorDefault, "");
    
    ev = (EventoTeclado)control.leDados(new long[] { 1L });
    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    if (info.getValorPagamento() != null) {
      valor = info.getValorPagamento();
    }
    if (ev.getTeclaFinalizadora().equals("ENTRA"))
    {
      atualizaCampos(pdv, MensagensPDV.getDescricao("IMP201"), valor);
      
      String msg = "";
      msg = control.getDisplay().getTexto();
      
      CSIDebug.println("MicAutenticao :: autenticaPagtoParcelado :: msg :: " + msg);
      if (suportaAutenticacao)
      {
        CSIDebug.println("MicAutenticao :: autenticaPagtoParcelado :: suporta autenticacao");
        gerenciador.imprimeAutenticacao(this.layout, dic);
      }
      else
      {
        CSIDebug.println("MicAutenticao :: autenticaPagtoParcelado :: Nao suporta autenticacao");
        naoSuportaAutenticacao(control, dic, msg);
      }
    }
    else if (ev.getTeclaFinalizadora().equals("VOLTA"))
    {
      return 1;
    }
    CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: Final do Metodo");
    return 0;
  }

	private static final String AUTENTICACAO_SIM_OU_NAO = "PDV922";

	/**
	 * No state is set up here; layout stays null until recuperaLayout succeeds during processa.
	 */
	public MicAutenticacaoDoctoPagtoCrediario() {
		super();
	}
}
