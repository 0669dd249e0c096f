/*
 * Sends each payment in the CMOS payment set to the TEF service as an own-card transaction and
 * stores the results back in the CMOS manager. processa takes the PDV and CMOS manager from the
 * component, looks up the payment form of the current receipt, then for each payment checks the
 * form against flags in its bit62, rebuilds the CTF parameters from CMOS values, sends them, and
 * copies the accounting date, authentication and amounts from the reply into the payment entry.
 * The fields pdv, cmos, control, formaUtilizada and recebimento are set by processa and read by
 * the helpers, so processa must run first. Failures are reported through trataExcecaoMic or shown
 * on the display and end processa with 2; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * pdv, cmos, control and the helpers recuperaParametroCTF, processaErro, getMensagemExcecao and
 * getNumeroTransacao are not declared here and come from MicInicioTransacaoCartaoProprio.
 */
public class MicEnviaTransacaoCartaoProprio extends MicInicioTransacaoCartaoProprio
{
  /**
   * Bank of the cheque being validated, written by validaFormaRecebimento as a side effect; it
   * starts empty.
   */
  private String bancoDoRecebimento = "";
  private static final String ERRO_FORMAS_REC = "PDV156";
  private static final String FORMA_NAO_HABILITADA = "PDV429";
  /**
   * Payment form found by processa for the current receipt; validaFormaRecebimento and
   * atualizaParametroCTF read it, so they need processa to have set it first.
   */
  private FormasRecebimento formaUtilizada;
  /**
   * Receipt at the current CMOS index, set by processa and read when cheque payments are
   * validated.
   */
  private Recebimento recebimento;

//----------------------------------------------------------------------------
//------------------------------- p r o c e s s a ----------------------------
//----------------------------------------------------------------------------

public final int processa(Componente comp, EventoTransicaoEstado evtTransEst, ParametroMacroOperacao operPdv)
{                         

// control must be set before the casts because cmos is taken from its CMOS device.
control = comp.getPerifericos();

try {
    // Both casts share one catch: a component that is not a PDV, or a CMOS device that is not a
    // GerenciadorCMOS, is reported as ERRO18 and processa returns 2 before any CMOS data is read.
    pdv = (PDV)comp;
    cmos = (GerenciadorCMOS) (control.getCmos());
} catch (ClassCastException cce) {
    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                                                                                      comp.getEstadoMacroOperacao(), new String[]
                                                                                                                          {this.getClass().getName()},
                                                                                      comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
                                                                                      comp.getConfiguracao().getCodigoLoja());
    comp.trataExcecaoMic(transacaoErro, "ERRO18");
    return 2;
}

CxTef cxTef = pdv.getCxTef();
// The current receipt index in CMOS selects the receipt and is also the base index under which the
// CTF responses are stored in the loop.
int numRecebimento = cmos.getNumRecebimento();
recebimento = cmos.getRecebimento(numRecebimento);

try {
    // The form lookup runs inside a transaction on the product catalog; any ExcecaoP2k rolls it
    // back, ignores a failing rollback, reports PDV156 and returns 2.
    comp.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
    // The receipt's associated form key must be a ChaveInteira and the found object must be a
    // FormasRecebimento.
    formaUtilizada = (FormasRecebimento)(comp.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira)recebimento.getFormaRecebimentoAssociada()));
    comp.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
} catch (ExcecaoP2k ep2k) {
    try {
        comp.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
    } catch (ExcecaoLocal exc) {}
    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Forma Inválida", ep2k, comp.getEstadoMacroOperacao(),
                                                                  new String[] {this.getClass().getName()},
                                                                  this.getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
                                                                  comp.getConfiguracao().getCodigoLoja());
    comp.trataExcecaoMic(transacaoErro, "PDV156");
    return 2;
}

ConjuntoInformacoesPagamento cjPagamentos = cmos.getInformacoesPagamento();
// Processed payments are collected into this new set, which is written to CMOS only after the loop
// ends; any early return leaves that write unmade.
ConjuntoInformacoesPagamento novoCjPagamentos = new ConjuntoInformacoesPagamento();

// A missing payment set is invalid data, reported as ERRO18. An empty set is not checked: the loop
// does nothing, an empty set is stored and processa returns 0.
if (cjPagamentos == null) {
    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                                      new ExcecaoConjuntoInvalido(), comp.getEstadoMacroOperacao(),
                                                      new String[] {this.getClass().getName()},this.getNumeroTransacao(comp),
                                                      comp.getConfiguracao().getNumeroComponente(),
                                                      comp.getConfiguracao().getCodigoLoja());
    comp.trataExcecaoMic(transacaoErro, "ERRO18");
    return 2;
}

InformacoesPagamentoExtrato info;
ParamsTransCorrespondenteBancario paramsTransacao;
RespostaCTF resposta;
Enumeration pagamentos = cjPagamentos.elementos();
int numPagto = 0;
while (pagamentos.hasMoreElements())
{
   info = (InformacoesPagamentoExtrato) pagamentos.nextElement();
   resposta = null;
   // Each entry's CTF parameters must be ParamsTransCorrespondenteBancario; null parameters skip
   // validation but the entry is still sent, because atualizaParametroCTF builds its parameters
   // from recuperaParametroCTF.
   paramsTransacao = (ParamsTransCorrespondenteBancario) info.getParametroTransacaoCTF();

   try {
       if (paramsTransacao != null)
           validaFormaRecebimento(comp, paramsTransacao);
   } catch (ExcecaoFormasRecebimentoInvalida efri) {
       try {
           // A form turned off by the bit62 flags is shown as message PDV429 through esperaVolta
           // and processa returns 2 without calling trataExcecaoMic; only a display or keyboard
           // failure here is reported, as ERRO9.
           control.esperaVolta(MensagensPDV.getDescricao("PDV429"), "", "");
           return 2;
       } catch (ExcecaoNaoLocal enl) {
           TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", efri,
                                                                      comp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                                      getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
                                                                      comp.getConfiguracao().getCodigoLoja());
           comp.trataExcecaoMic(transacaoErro, "ERRO9");
           return 2;
       }
   } catch (ExcecaoP2k ep2k) {
        TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Forma Inválida", ep2k, comp.getEstadoMacroOperacao(),
                                                    new String[] {this.getClass().getName()}, this.getNumeroTransacao(comp),
                                                    comp.getConfiguracao().getNumeroComponente(),
                                                    comp.getConfiguracao().getCodigoLoja());
       // Any other ExcecaoP2k from validation is reported without an error code.
       comp.trataExcecaoMic(transacaoErro);
       return 2;
   }

   try {
       // From here on the entry's own parameters are replaced by the set built from CMOS values,
       // so they only serve for validation; the CMOS total is reset to the receipt value before
       // each send.
       paramsTransacao = atualizaParametroCTF(comp,paramsTransacao);
       cmos.setValorTotal(recebimento.getValorRecebimento());
   } catch (ExcecaoNaoLocal enl) {
       TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", enl,
                                                                  comp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                                  this.getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
                                                                  comp.getConfiguracao().getCodigoLoja());
       comp.trataExcecaoMic(transacaoErro, "ERRO10");
       return 2;
   }

   try {
       // The TEF reply is used both as RespostaCTF and, for its bit62, as RetornoOperacaoTEF, so
       // it must be of both types.
       resposta = (RespostaCTF) cxTef.enviaTransCartaoProprio(paramsTransacao).getRetornoOperacaoTEF();

       String bit62Resposta = ((RetornoOperacaoTEF) resposta).getBit62();
       // The reply bit62 supplies the accounting date and authentication; a date that cannot be
       // built arrives as ExcecaoNaoLocal and is reported by the last catch as a CMOS error,
       // ERRO3.
       paramsTransacao = atualizaParametroLog(comp,paramsTransacao, bit62Resposta);

       info.setTipoPagamento(21);

       if (paramsTransacao != null && paramsTransacao.getDataContabil() != null)
           info.setDataCredito(paramsTransacao.getDataContabil());

       // Without a return date the due date falls back to a newly constructed Data.
       if (paramsTransacao != null && paramsTransacao.getDataRet() != null)
           info.setDataVencimento(paramsTransacao.getDataRet());
       else
           info.setDataVencimento(new Data());

       // Amount and fee are copied only when present, so otherwise the entry keeps its earlier
       // values.
       if (paramsTransacao != null && paramsTransacao.getValor() != null)
           info.setValorPagamento((((ParamsTransCTF) paramsTransacao).getValor()));

       if (paramsTransacao != null && paramsTransacao.getValorEncargo() != null)
           info.setValorTarifa(paramsTransacao.getValorEncargo());

       info.setParametroTransacaoCTF(paramsTransacao);
       info.setRespostaCTF(resposta);

       CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - indice da resposta = " + (cmos.getNumRecebimento() + numPagto));
       // Responses are stored under the receipt index plus the count of payments already
       // processed: with receipt index 3, the second payment is stored under 4.
       cmos.incluiRespostaCTF(new RespostaCTFCMOS(resposta, (cmos.getNumRecebimento() + numPagto)));
       // Total debt is overwritten on each pass, so after the loop it holds the value of the last
       // payment sent.
       cmos.setTotalDivida(paramsTransacao.getValor());
       CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - bit62 da resposta = " + ((RetornoOperacaoTEF) resposta).getBit62());
       CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - cupomCliente = " + (resposta.getCupomCliente() == null ? "null" : "not null"));
       CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - cupomLoja = " + (resposta.getCupomLoja() == null ? "null" : "not null"));
       novoCjPagamentos.inclui(info);

       CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - paramsTransacao = " + (paramsTransacao == null ? "null" : "not null"));

       ++numPagto;
       continue;
     } catch(ExcecaoTEF e) {
         TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                                                          comp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                          comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
                                                          comp.getConfiguracao().getCodigoLoja());
         // A TEF refusal is logged first, then processaErro shows the message from
         // getMensagemExcecao; if that step fails it is reported as ERRO10. Both paths return 2.
         comp.trataExcecaoMic(transacaoErro);

         try {
            processaErro(getMensagemExcecao(e), true, e);
         } catch (ExcecaoNaoLocal enl) {
            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", enl,
                                                                       comp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                                       comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
                                                                       comp.getConfiguracao().getCodigoLoja());

            comp.trataExcecaoMic(transacaoErro1, "ERRO10");
         }

          return 2;
      } catch (ExcecaoLocal e) {
          // An ExcecaoLocal raised while sending or handling the reply counts as invalid data,
          // ERRO18.
          TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                                                                             comp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                                             this.getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
                                                                             comp.getConfiguracao().getCodigoLoja());
          comp.trataExcecaoMic(transacaoErro, "ERRO18");
        return 2;
      } catch (ExcecaoNaoLocal e) {
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                                                     comp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                                     this.getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
                                                                     comp.getConfiguracao().getCodigoLoja());
          comp.trataExcecaoMic(transacaoErro, "ERRO3");
        return 2;
    }
}

try{
   // Reached only when every payment was sent; the new set replaces the CMOS payment set and the
   // total is set back to the receipt value.
   cmos.setInformacoesPagamento(novoCjPagamentos);
   cmos.setValorTotal(recebimento.getValorRecebimento());
   CSIDebug.println("MicEnviaTransacaoCorrespBancario::processa - valorTotal = " + cmos.getValorTotal());
   } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                                                       comp.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                                       this.getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
                                                                       comp.getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(transacaoErro, "ERRO3");
      return 2;
   }

   // 0 signals success; each failure path above returns 2.
   return 0;
 }

//----------------------------------------------------------------------------
//----------------------- a t u a l i z a P a r a m e t r o C T F ------------
//----------------------------------------------------------------------------

private ParamsTransCorrespondenteBancario atualizaParametroCTF(Componente comp, ParamsTransCorrespondenteBancario params)
                                                              throws ExcecaoNaoLocal
{
  // The parameters come from recuperaParametroCTF and are filled from formaUtilizada and CMOS.
  ParamsTransCorrespondenteBancario paramsTransacao = recuperaParametroCTF(comp);
  // Checks run in order and the first match wins: code 1 gives "01" whatever the type, then types
  // 2, 5 and 4, then the id CARTAO-PROPRIO; a form matching none sends an empty code.
  // validaFormaRecebimento tests the id before types 5 and 4, so a CARTAO-PROPRIO form of type 5
  // or 4 is sent as "04" or "05" but validated against flag 5.
  String formaPagto = "";
  //==========================================================================
  //==== Constantes utilizadas nas transacoes de correspondente bancario ======
  //==========================================================================
  //== "01" - Dinheiro
  //== "02" - Cheque
  //== "04" - Cartao de Credito
  //== "05" - Cartao de Debito
  //== "06" - Cartao Proprio
  //==========================================================================
  
  if (formaUtilizada.getCodigo() == 1)
     formaPagto = "01";
  else if (formaUtilizada.getTipo() == 2)
     formaPagto = "02";
  else if (formaUtilizada.getTipo() == 5)
     formaPagto = "04";
  else if (formaUtilizada.getTipo() == 4)
     formaPagto = "05";
  else if (formaUtilizada.getIdForma().equalsIgnoreCase("CARTAO-PROPRIO"))
     formaPagto = "06";

  // Entry form 3 and an empty bit62 are set on every send.
  paramsTransacao.setFormaEntrada((byte) 3);
  String cmc7 = "";
  ((ParamsTransCTF) paramsTransacao).setBit62(cmc7);
  paramsTransacao.setFormaPagamento(formaPagto);         

  // Due date, amount, discount and surcharge come from the current CMOS payment values, not from
  // the payment entry being processed.
  paramsTransacao.setDataRet(cmos.getDataVencimento());
  ((ParamsTransCTF) paramsTransacao).setValor(cmos.getValorPagamento());
  paramsTransacao.setValorDesconto(cmos.getDescontoPagamento());
  paramsTransacao.setValorEncargo(cmos.getAcrescimoPagamento());
  return paramsTransacao;
}

//----------------------------------------------------------------------------
//---------------------- a t u a l i z a P a r a m e t r o L o g ------------
//----------------------------------------------------------------------------

private ParamsTransCorrespondenteBancario atualizaParametroLog(Componente comp, ParamsTransCorrespondenteBancario params,
                                                            String bit62) throws ExcecaoNaoLocal
{
 ParamsTransCorrespondenteBancario paramsTransacao = (ParamsTransCorrespondenteBancario) params;

 CSIDebug.println("MicEnviaTransacaoCorrespBancario:atualizaParametroLog - bit62 = "+bit62);
 Data dtContabil = null;
 try {
  // bit62 must hold at least 116 characters: characters 40 to 45 give the accounting date and 100
  // to 115 the authentication. A shorter or null string, or non-digits in the date, raise
  // unchecked exceptions that are not caught here.
  String strData = bit62.substring(40,46);
  
  // The six date characters are split into pairs and passed to Data in reverse order: "123456"
  // gives Data(56, 34, 12). The hour is set to a new Hora.
  dtContabil = new Data(Integer.parseInt(strData.substring(4,6)),Integer.parseInt(strData.substring(2,4)),Integer.parseInt(strData.substring(0,2)));
  dtContabil.setHora(new Hora());
 } catch (ExcecaoLocal e) {
    // Date errors leave as ExcecaoNaoLocal, which processa reports as a CMOS error.
    throw new ExcecaoNaoLocal(e);
 }
 
 paramsTransacao.setDataContabil(dtContabil);

// Armazena o numero da autenticacao bancaria
 paramsTransacao.setAutenticacao(bit62.substring(100,116));

 return paramsTransacao;
}

//----------------------------------------------------------------------------
//-------------------------------------------------------------- p e r t e n c e
//----------------------------------------------------------------------------

public boolean pertence(String valor, String conjunto)
{
  // A null or blank list never matches. The list is split on commas and tokens are compared
  // exactly, with no trimming: pertence("341", "001,341") is true but pertence("341", "001, 341")
  // is false. A "*" token matches any value wherever it appears.
  if ((conjunto == null) || (conjunto.trim().equals("")))
     return false;
  StringTokenizer parametros = new StringTokenizer(conjunto,",");
  String nextToken;
  while (parametros.hasMoreTokens())
  {
      if ((nextToken = parametros.nextToken()).equals("*"))
         return true;
      else if (nextToken.equals(valor))
           return true;
  }
  return false;
}

//----------------------------------------------------------------------------
//-------------------------- v a l i d a F o r m a R e c e b i m e n t o -----
//----------------------------------------------------------------------------

private void validaFormaRecebimento(Componente comp, ParamsTransCorrespondenteBancario paramsTransacao) throws ExcecaoP2k
{
    
    // Null parameters fall to the final else and are refused; processa only calls this with
    // non-null parameters.
    if (paramsTransacao != null)
    {
        String bit62 = ((ParamsTransCTF) paramsTransacao).getBit62();
        // Characters 46 to 53 of the request bit62 are eight one-character flags, so bit62 needs
        // at least 54 characters; "0" turns the matching form off and any other character allows
        // it. Flags 0 to 5 are checked below and 6 and 7 are only logged. Example: "11101100" sets
        // flag 3 to "0", so a type 5 form is refused.
        String[] formas = new String[8];

        for (int i = 0; i < 8; i++)
        {
            formas[i] = bit62.substring(46+i,46+i+1);
            CSIDebug.println("MicEnviaTransacaoCorrespBancario::validaFormaRecebimento - formas["+i+"] = "+formas[i]);
        }

        boolean todosOsBancos = false;
        String bancos = "";
        
        // BANCOS_CEDENTES is either "*" for every bank or a comma list checked by pertence.
        bancos = ParametrosGeraisPDV.getDescricao("BANCOS_CEDENTES").trim(); 
        
        if (bancos.trim().equals("*"))
            todosOsBancos = true;

        CSIDebug.println("MicEnviaTransacaoCorrespBancario::validaFormaRecebimento - formaUtilizada = "+formaUtilizada.getChaveString());
        // Code 1 is tested before any type and uses flag 0.
        if ( formaUtilizada.getCodigo() == 1)
        {
            if (formas[0].equals("0"))
               throw new ExcecaoFormasRecebimentoInvalida();
        } else if (formaUtilizada.getTipo() == 2)
                {
                    // Cheque checks run only when flag 1 is "0": the receipt must then be a
                    // RecebimentoAVista holding a RecebimentoCheque, flag 2 must not be "0", and
                    // the cheque's bank must be allowed. With flag 1 set to anything else a type 2
                    // form passes without these checks.
                    if (formas[1].equals("0"))
                    {
                        if (!(recebimento instanceof RecebimentoAVista))
                           throw new ExcecaoFormasRecebimentoInvalida();
 
                        RecebimentoAVista recAVista = (RecebimentoAVista) recebimento;
                        RecebimentoCheque recCheque = null;
                        try {
                            // A wrapped receipt that is not a cheque is reported as ERRO18 and
                            // then rethrown as ExcecaoLocal with the same code.
                            recCheque = (RecebimentoCheque) recAVista.getRecebimento();
                        } catch (ClassCastException exc) {
                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                                                                                              comp.getEstadoMacroOperacao(), new String[]
                                                                                                                                  {this.getClass().getName()},
                                                                                              getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
                                                                                              comp.getConfiguracao().getCodigoLoja());
                            comp.trataExcecaoMic(transacaoErro, "ERRO18");
                            throw new ExcecaoLocal("ERRO18", exc);
                        }
 
                        // The cheque's bank is kept in bancoDoRecebimento.
                        bancoDoRecebimento = recCheque.getBanco();
 
                        if ((formas[2].equals("0")) || (!todosOsBancos && !pertence(bancoDoRecebimento,bancos)))
                           throw new ExcecaoFormasRecebimentoInvalida();
                   }
         }
     else if (formaUtilizada.getIdForma().equalsIgnoreCase("CARTAO-PROPRIO"))
                 {
                     if (formas[5].equals("0"))
                        throw new ExcecaoFormasRecebimentoInvalida();
                  } else if (formaUtilizada.getTipo() == 5)
                         {
                             // Type 5 uses flag 3 and type 4 uses flag 4; a form that matches no
                             // branch passes validation.
                             if (formas[3].equals("0"))
                                throw new ExcecaoFormasRecebimentoInvalida();
                          }
                          else if (formaUtilizada.getTipo() == 4)
                               {
                                   if (formas[4].equals("0"))
                                      throw new ExcecaoFormasRecebimentoInvalida();
                                }
                   }
                   else
                      throw new ExcecaoFormasRecebimentoInvalida();
}
////////////////////////////////////////////////////////////////////////////////

}
