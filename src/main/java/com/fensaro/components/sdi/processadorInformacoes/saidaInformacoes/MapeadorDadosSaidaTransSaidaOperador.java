/*
 * Fills the fields of SDI output detail records with the totals of an operator exit transaction.
 * mapeaDadosSaida is the entry point. It clears the instance's totalizer maps, then fills them
 * from the transaction's operation vector and its three sangria vectors, and collects the distinct
 * payment form codes. It then copies the templates of detail types 050 to 054 and fills each copy
 * by comparing every field's attribute path with the constant paths below. The per-form and
 * per-operation mappers read those maps, so they only give correct values after the totalizing
 * step of the same call. All of this state lives in the instance, so two calls running at the same
 * time on one instance would share it.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperadorAnalitica;
import com.fensaro.info.transacoes.operacional.TotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Esta classe e responsavel pelo mapeamento dos dados retornados ampos a
 * execucao de uma transacao de saida de dados operacionais dentro de um layout
 * SDI de dados de saida.
 */

public class MapeadorDadosSaidaTransSaidaOperador {

  /**
   * Every path constant starts with this class name. A layout field is filled only when its mask
   * attribute name equals the whole dotted string exactly.
   */
  private static final String CLASSE_MAPEADA = "com.fensaro.info.transacoes.operacional.DadosTransSaidaOperadorAnalitica";

  /**
   * Each constant below is compared with cc.getMascaraAtributo().getNome() inside the mapping
   * loops. If the layout spells a path differently, its field is simply left unmapped.
   */
  private static final String CODIGO_LOJA = CLASSE_MAPEADA+".codigoLoja";
  private static final String DATA_TRANSACAO = CLASSE_MAPEADA+".data";
  private static final String NUMERO_COMPONENTE = CLASSE_MAPEADA+".numeroPDV";
  private static final String NSU_TRANSACAO = CLASSE_MAPEADA+".numeroTransacao";
  private static final String CODIGO_OPERADOR = CLASSE_MAPEADA+".totalOperador.operador";
  /**
   * This path is matched in two places: in 051 rows it receives the form code, and in 053 rows it
   * receives the form associated with the authorizer total.
   */
  private static final String CODIGO_FORMA = CLASSE_MAPEADA+".totalOperador.totaisOperacoes.totaisRecebimentos.totalRecebimento.ChaveInteira.formaAssociada.valor";
  /**
   * Three mappers match this path, each with a different source: the summed total of an operation
   * (052), the total of one form within one operation (051), and the value of one authorizer total
   * (053).
   */
  private static final String VALOR_RECEBIMENTO = CLASSE_MAPEADA+".totalOperador.totaisOperacoes.totaisRecebimentos.totalRecebimento.valor";
  private static final String VALOR_SANGRADO = CLASSE_MAPEADA+".totalOperador.totaisSangrias.totaisRecebimentos.totalRecebimento.valor";
  private static final String ID_AUTORIZADORA = CLASSE_MAPEADA+".conjuntoTotalPorAutorizadora.totalPorAutorizadora.codigoAutorizadora";
  private static final String INDICA_CREDITO_DEBITO = CLASSE_MAPEADA+".conjuntoTotalPorAutorizadora.totalPorAutorizadora.formaTEF";

  /**
   * The GT, cancellation and coupon fields are filled only when the data object is the analytical
   * subtype and the wrapped value is present.
   */
  private static final String GT_INI_OPERADOR = CLASSE_MAPEADA+".gTInicialOperador";
  private static final String GT_FINAL_OPERADOR = CLASSE_MAPEADA+".gTFinalOperador";
  private static final String VAL_CANCEL_OPERADOR = CLASSE_MAPEADA+".valCancelamentosOperador";
  private static final String VAL_DESCTO_OPERADOR = CLASSE_MAPEADA+".totalOperador.totaisOperacoes.valorDescontos";
  private static final String QTD_CLIENTES = CLASSE_MAPEADA+".totalClientes";
  private static final String FUNDO_TROCO = CLASSE_MAPEADA+".totalOperador.fundoTroco";
  private static final String CODIGO_OPERACAO = CLASSE_MAPEADA+".totalOperador.totaisOperacoes.tipoDeOperacao";

  /**
   * These codes are compared with DetalheSDI.getTipo() to choose the template that each output
   * record is copied from.
   */
  private static final String DETALHE_TIPO_050 = "050";
  private static final String DETALHE_TIPO_051 = "051";
  private static final String DETALHE_TIPO_052 = "052";
  private static final String DETALHE_TIPO_053 = "053";
  private static final String DETALHE_TIPO_054 = "054";

  /**
   * The key is the form code followed directly by the trimmed operation type, for example form "3"
   * and operation "V" give "3V". The value is an AssociaRecebimentoOperacao that holds the running
   * total of that pair.
   */
  private HashMap totaisRecebimentosPorForma = new HashMap();
  /**
   * The key is the operation type exactly as received, without trimming. The value is the sum of
   * that operation's receipts. Its key set decides which operations produce 051 and 052 rows.
   */
  private HashMap totaisRecebimentosPorOperacao = new HashMap();
  /**
   * Maps a form code to the first sangria value found for it in the main sangria vector.
   */
  private HashMap totaisSangradosPorForma = new HashMap();
  
  /**
   * Holds the distinct form codes seen in receipts and in all three sangria vectors, in the order
   * they were first met. For each operation, one 051 row is written per entry.
   */
  private ArrayList formasRecebimento = new ArrayList();

  /**
   * Matched in fazMapeamentoCamposComuns and converted to a number from the coupon number's string
   * form.
   */
  private static final String NUMERO_CUPOM = CLASSE_MAPEADA+".numeroCupom";
  private static final String HORA = CLASSE_MAPEADA+".data";


  /**
  * Mapeia os campos comuns dos detalhes.
  */
  private DetalheSDI fazMapeamentoCamposComuns(DetalheSDI det, DadosTransSaidaOperador dadosTrans) throws ExcecaoDadoInvalido,
                                                                                                      ExcecaoValorCampoInvalido {
    // Each common value is read behind null checks. A missing part leaves null, or 0 for the NSU,
    // and that value is still written into matching text, date and number fields.
    String codigoLoja = null;
    if ((((DadosTransacao)dadosTrans).getCodigoLoja()!=null) && (((DadosTransacao)dadosTrans).getCodigoLoja().getValor()!=null)) {
      codigoLoja = ((DadosTransacao)dadosTrans).getCodigoLoja().getValor();
    }

    String numeroPDV = null;
    if ((((DadosTransacao)dadosTrans).getNumeroPDV()!=null) && (((DadosTransacao)dadosTrans).getNumeroPDV().getValor()!=null)) {
      numeroPDV = ((DadosTransacao)dadosTrans).getNumeroPDV().getValor();
    }

    // When the transaction number is absent, the NSU stays 0, so a matching numeric field receives
    // "0" rather than staying unmapped.
    int nsuTransacao = 0;
    if (((DadosTransacao)dadosTrans).getNumeroTransacao()!=null) {
      nsuTransacao = (((DadosTransacao)dadosTrans).getNumeroTransacao().getValor());
    }

    Data dataTransacao = null;
    if ((((DadosTransacao)dadosTrans).getData()!=null) && (((DadosTransacao)dadosTrans).getData().getValor()!=null)) {
      dataTransacao = ((DadosTransacao)dadosTrans).getData().getValor();
    }

    // The time is taken from the same Data object as the date, so both are null when the
    // transaction has no date.
    Hora horaTransacao = null;
    if ((((DadosTransacao)dadosTrans).getData()!=null) && (((DadosTransacao)dadosTrans).getData().getValor()!=null) && (((DadosTransacao)dadosTrans).getData().getValor().getHora()!=null)) {
      horaTransacao = ((DadosTransacao)dadosTrans).getData().getValor().getHora();
    }

    String codigoOperador = null;
    // These casts throw ClassCastException at run time if dadosTrans is not also a DadosTransacao
    // or a DadosTransacaoComOperador.
    if ((((DadosTransacaoComOperador)dadosTrans).getChaveOperador()!=null) && (((DadosTransacaoComOperador)dadosTrans).getChaveOperador().getValor()!=null)) {
      codigoOperador = (((DadosTransacaoComOperador)dadosTrans).getChaveOperador().getValor()).toString();
    }

    // The fields of det are changed in place. det is the copy made by retornaDetalhe, so the
    // templates are left unchanged.
    CampoArquivo[] campos = det.getListaCampo();

    // Only CampoClasse fields take part. A field whose path matches but whose type differs from
    // the one expected is left with foiMapeado unchanged.
    for(int i = 0; i < campos.length; i++) {
      if (campos[i] instanceof CampoClasse) {
        CampoClasse cc = (CampoClasse)campos[i];

        if (cc.getMascaraAtributo().getNome().equals(CODIGO_LOJA)) {                    // mapeamento do atributo 'codigoLoja' com um campo do tipo texto
          if (cc instanceof CampoTexto) {
            ((CampoTexto)cc).setValor(codigoLoja);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(CODIGO_OPERADOR)) {         // mapeamento do atributo 'operador' com um campo do tipo texto
          if (cc instanceof CampoTexto) {
            ((CampoTexto)cc).setValor(codigoOperador);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
				} else if (cc.getMascaraAtributo().getNome().equals(DATA_TRANSACAO) && ((CampoArquivo)cc).getNomeExterno().equalsIgnoreCase("Hora_Transacao")) {  // mapeamento da hora do atributo 'data' com um campo do tipo hora
					if (cc instanceof CampoHora){
						if (horaTransacao != null) {
							((CampoHora)cc).setValor(horaTransacao);
							((CampoArquivo)cc).setFoiMapeado(true);
						}
					} 
        } else if (cc.getMascaraAtributo().getNome().equals(DATA_TRANSACAO)) {                          // mapeamento do atributo 'data' com um campo do tipo data
          if (cc instanceof CampoData) {
            ((CampoData)cc).setValor(dataTransacao);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(FUNDO_TROCO)) {         // mapeamento do atributo 'fundoTroco' com um campo do tipo numérico
          // The change fund is written only when every link of the chain is present. Otherwise the
          // field stays unmapped.
          if ((cc instanceof CampoNumericoSimples) && (dadosTrans.getTotalOperador()!=null) && 
              (dadosTrans.getTotalOperador().getFundoTroco()!=null) && (dadosTrans.getTotalOperador().getFundoTroco().getValor()!=null)) {
            CSIBigDecimal fundoTroco = dadosTrans.getTotalOperador().getFundoTroco().getValor();
            ((CampoNumericoSimples)cc).setValor(fundoTroco);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(NUMERO_CUPOM)) {         // mapeamento do atributo 'numeroCupom' com um campo do tipo numérico
          if ((cc instanceof CampoNumericoSimples) && (dadosTrans instanceof DadosTransSaidaOperadorAnalitica)) {
            DadosTransSaidaOperadorAnalitica dadosTransAnalitica = (DadosTransSaidaOperadorAnalitica)dadosTrans;
            if (dadosTransAnalitica.getNumeroCupom()!=null) {
              // The coupon number goes through its string form into CSIBigDecimal, for example
              // 1234 becomes "1234".
              CSIBigDecimal numCupom = new CSIBigDecimal(dadosTransAnalitica.getNumeroCupom()+"");
              ((CampoNumericoSimples)cc).setValor(numCupom);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        } else if (cc.getMascaraAtributo().getNome().equals(GT_FINAL_OPERADOR)) {         // mapeamento do atributo 'gTFinalOperador' com um campo do tipo numérico
          if ((cc instanceof CampoNumericoSimples) && (dadosTrans instanceof DadosTransSaidaOperadorAnalitica)) {
            DadosTransSaidaOperadorAnalitica dadosTransAnalitica = (DadosTransSaidaOperadorAnalitica)dadosTrans;
            if ((dadosTransAnalitica.getGTFinalOperador()!=null) && (dadosTransAnalitica.getGTFinalOperador().getValor()!=null)) {
              CSIBigDecimal gtFinal = dadosTransAnalitica.getGTFinalOperador().getValor();
              ((CampoNumericoSimples)cc).setValor(gtFinal);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        } else if (cc.getMascaraAtributo().getNome().equals(GT_INI_OPERADOR)) {         // mapeamento do atributo 'gTInicialOperador' com um campo do tipo numérico
          if ((cc instanceof CampoNumericoSimples) && (dadosTrans instanceof DadosTransSaidaOperadorAnalitica)) {
            DadosTransSaidaOperadorAnalitica dadosTransAnalitica = (DadosTransSaidaOperadorAnalitica)dadosTrans;
            if ((dadosTransAnalitica.getGTInicialOperador()!=null) && (dadosTransAnalitica.getGTInicialOperador().getValor()!=null)) {
              CSIBigDecimal gtInicial = dadosTransAnalitica.getGTInicialOperador().getValor();
              ((CampoNumericoSimples)cc).setValor(gtInicial);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        } else if (cc.getMascaraAtributo().getNome().equals(NSU_TRANSACAO)) {         // mapeamento do atributo 'numeroTransacao' com um campo do tipo numérico
          if (cc instanceof CampoNumericoSimples) {
            ((CampoNumericoSimples)cc).setValor(new CSIBigDecimal(nsuTransacao+""));
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(NUMERO_COMPONENTE)) {         // mapeamento do atributo 'numeroPDV' com um campo do tipo texto
          if (cc instanceof CampoTexto) {
            ((CampoTexto)cc).setValor(numeroPDV);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(QTD_CLIENTES)) {         // mapeamento do atributo 'totalClientes' com um campo do tipo numérico
          // The client count is written only when present, and it goes through its string form
          // into a number.
          if ((cc instanceof CampoNumericoSimples) && (dadosTrans.getTotalClientes()!=null)) {
            ((CampoNumericoSimples)cc).setValor(new CSIBigDecimal(dadosTrans.getTotalClientes()+""));
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(VAL_CANCEL_OPERADOR)) {         // mapeamento do atributo 'valCancelamentosOperador' com um campo do tipo numérico
          if ((cc instanceof CampoNumericoSimples) && (dadosTrans instanceof DadosTransSaidaOperadorAnalitica)) {
            DadosTransSaidaOperadorAnalitica dadosTransAnalitica = (DadosTransSaidaOperadorAnalitica)dadosTrans;
            if ((dadosTransAnalitica.getValCancelamentosOperador()!=null) && (dadosTransAnalitica.getValCancelamentosOperador().getValor()!=null)) {
              CSIBigDecimal valCancel = dadosTransAnalitica.getValCancelamentosOperador().getValor();
              ((CampoNumericoSimples)cc).setValor(valCancel);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        } else if (cc.getMascaraAtributo().getNome().equals(VAL_DESCTO_OPERADOR)) {
          // The discount is the sum over all operation entries, and null discounts are skipped.
          // For example, 2.50, null and 1.00 give 3.50. An empty vector still maps the field, with
          // zero.
          if (cc instanceof CampoNumericoSimples) {
            if ((dadosTrans.getTotalOperador()!=null) && (dadosTrans.getTotalOperador().getTotaisOperacoes()!=null) &&
                (dadosTrans.getTotalOperador().getTotaisOperacoes().getValor()!=null)) {
              Vector vTotaisOperacoes = dadosTrans.getTotalOperador().getTotaisOperacoes().getValor();
              CSIBigDecimal valTotalDesctoOperador = CSIBigDecimal.getZero();
              for(int j = 0; j < vTotaisOperacoes.size(); j++) {
                DadoOpcaoVetorTotalOperacao dovTotOperacao = (DadoOpcaoVetorTotalOperacao)vTotaisOperacoes.get(j);
                if ((dovTotOperacao.getValorDescontos()!=null) && (dovTotOperacao.getValorDescontos().getValor()!=null)) {
                  CSIBigDecimal desconto = dovTotOperacao.getValorDescontos().getValor();
                  valTotalDesctoOperador = valTotalDesctoOperador.add(desconto);
                }
              }
              ((CampoNumericoSimples)cc).setValor(valTotalDesctoOperador);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        }
      }
    }

    return(det);
  }

 /**
  * Mapeia os campos de uma operacao: codigo, total recebido e total cancelado.
  */
  private DetalheSDI fazMapeamentoCamposPorOperacao(DetalheSDI det, String codOperacao) throws ExcecaoDadoInvalido,
                                                                                          ExcecaoValorCampoInvalido {

    // Reads totaisRecebimentosPorOperacao and totaisCancelamentosPorOperacao, so
    // totalizaRecebimentosPorOperacao must already have run in this call.
    CampoArquivo[] campos = det.getListaCampo();
    CSIDebug.println("MapeadorDadosSaidaOperador::fazMapeamentoCamposPorOperacao(det, "+codOperacao+")");

    for(int i = 0; i < campos.length; i++) {
      CSIDebug.println("MapeadorDadosSaidaOperador::fazMapeamentoCamposPorOperacao::campos["+i+"].getNomeExterno(): "+campos[i].getNomeExterno()+" - campos["+i+"]: "+campos[i]);
      if (campos[i] instanceof CampoClasse) {
        CampoClasse cc = (CampoClasse)campos[i];

        // The operation code is written only into substitution fields. Other field types with this
        // path stay unmapped.
        if (cc.getMascaraAtributo().getNome().equals(CODIGO_OPERACAO)) {
          if (cc instanceof CampoDeSubstituicaoSDI) {
            ((CampoDeSubstituicaoSDI)cc).setValor(codOperacao);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(VALOR_RECEBIMENTO)) {         // mapeamento do total recebido da operacao com um campo do tipo numérico
          if (cc instanceof CampoNumericoSimples) {
            // codOperacao comes from this map's key set in mapeaDadosSaida, so the lookup finds
            // the total stored for it.
            CSIBigDecimal valRec = (CSIBigDecimal)totaisRecebimentosPorOperacao.get(codOperacao);
            ((CampoNumericoSimples)cc).setValor(valRec);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals("com.fensaro.info.transacoes.operacional.DadosTransSaidaOperadorAnalitica.totalOperador.totaisOperacoes.valorItensCancelados")) {         // mapeamento do atributo 'valorItensCancelados' com um campo do tipo numérico
          if (cc instanceof CampoNumericoSimples) {
            // totalizaRecebimentosPorOperacao stores a cancellation entry, zero when none is
            // given, for every key it adds. So this lookup has a value for each operation key.
            CSIBigDecimal valRec = (CSIBigDecimal)totaisCancelamentosPorOperacao.get(codOperacao);
            ((CampoNumericoSimples)cc).setValor(valRec);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        }
      }
    }

    return(det);
  }


 /**
  * Mapeia os campos de cada forma de recebimento de um totalRecebimentosPorAutorizadora.
  */
  private DetalheSDI fazMapeamentoCamposPorRecebimentoTEF(DetalheSDI det, TotalPorAutorizadora totPorAutoriz) throws ExcecaoDadoInvalido,
                                                                                                                   ExcecaoValorCampoInvalido {
    // One 053 row is made per authorizer total, and its fields are read straight from the object.
    // A null form associated with it throws NullPointerException when toString is called.
    CampoArquivo[] campos = det.getListaCampo();

    for(int i = 0; i < campos.length; i++) {
      if (campos[i] instanceof CampoClasse) {
        CampoClasse cc = (CampoClasse)campos[i];

        if (cc.getMascaraAtributo().getNome().equals(ID_AUTORIZADORA)) {
          if (cc instanceof CampoTexto) {
            String idAutoriz = totPorAutoriz.getCodigoAutorizadora();
            ((CampoTexto)cc).setValor(idAutoriz);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
				} else if (cc.getMascaraAtributo().getNome().equals(INDICA_CREDITO_DEBITO)) {
          if (cc instanceof CampoNumericoSimples) {
            // The credit/debit indicator is an int, written as a number through its string form.
            int flagCredDeb = (totPorAutoriz.getFormaTEF());
            ((CampoNumericoSimples)cc).setValor(new CSIBigDecimal(flagCredDeb+""));
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(CODIGO_FORMA)) { 
          if (cc instanceof CampoNumericoSimples) {
            // The form code text is parsed into CSIBigDecimal, so it must be numeric text.
            String codForma = totPorAutoriz.getFormaAssociada().toString();
            ((CampoNumericoSimples)cc).setValor(new CSIBigDecimal(codForma));
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(VALOR_RECEBIMENTO)) {    // mapeamento do atributo 'valor' com um campo do tipo numérico
          if (cc instanceof CampoNumericoSimples) {
            CSIBigDecimal valRec = totPorAutoriz.getValor();
            ((CampoNumericoSimples)cc).setValor(valRec);
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        }

      }
    }

    return(det);
  }



  /**
  * Este metodo inicializa os atributos de totalizadores.
  */

  private void inicializaAtributos() {
    // Clears the totals of any earlier call, so values do not pile up when the same instance maps
    // several transactions. ultimoTipoOperacao is not reset here.
    totaisRecebimentosPorForma.clear();
    totaisRecebimentosPorOperacao.clear();
    totaisCancelamentosPorOperacao.clear();
    totaisSangradosPorForma.clear();
    formasRecebimento.clear();
    totaisSangradosPorFormaCCB.clear();
    totaisSangradosPorFormaFinivest.clear();
  }


  /**
   * Adds every receipt's form code to formasRecebimento, skipping those already present. The
   * operation entries are walked in vector order.
   */
  private void obtemCodigosForma(Vector vtotaisOperacoes) {

    for (int i=0; i < vtotaisOperacoes.size(); i++) {
      DadoOpcaoVetorTotalOperacao dovTotOper = (DadoOpcaoVetorTotalOperacao)vtotaisOperacoes.get(i);
      if ((dovTotOper!=null) && (dovTotOper.getTotaisRecebimentos()!=null) &&
          (dovTotOper.getTotaisRecebimentos().getValor()!=null)) {
        Vector vTotaisRec = dovTotOper.getTotaisRecebimentos().getValor();
        for (int j=0; j < vTotaisRec.size();j++) {
          DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento)vTotaisRec.get(j);
          if ((dovTotRec!=null) && (dovTotRec.getValor()!=null)) {
            TotalRecebimento totRec = dovTotRec.getValor();
            String codForma = totRec.getFormaAssociada().toString();
            if (!formasRecebimento.contains(codForma)) {
              formasRecebimento.add(codForma);
            }
          }
        }
      }
    }

  }


  /**
  * Metodo que localiza o detalhe do tipo passado em um vetor de detalhes.
  */

  private DetalheSDI retornaDetalhe(DetalheSDI[] detalhes, String tipo) {
    // Returns a copy made with the DetalheSDI copy constructor, so each output row gets its own
    // fields. If no template has the type, it returns null, and the caller then fails when it
    // reads the field list. The layout must therefore include every type that is used.
    DetalheSDI detRetorno = null;
    for (int i=0; i < detalhes.length; i++) {
      if (detalhes[i].getTipo().equals(tipo)) {
        detRetorno = new DetalheSDI(detalhes[i]);
        break;
      }
    }
    return(detRetorno);
  }


  /**
  * Metodo que totaliza os recebimentos por forma.
  */

  private void totalizaRecebimentosPorForma(Vector vtotaisOperacoes) {

    // Sums receipts per form and operation pair, and adds across all entries with the same pair.
    // For example, operation "V " is trimmed to "V", and receipts of 10.00 and 5.00 under form 1
    // give key "1V" with 15.00. The type of operation is not checked for null here.
    for (int i=0; i < vtotaisOperacoes.size(); i++) {
      DadoOpcaoVetorTotalOperacao dovTotOper = (DadoOpcaoVetorTotalOperacao)vtotaisOperacoes.get(i);
      if ((dovTotOper!=null) && (dovTotOper.getTotaisRecebimentos()!=null) &&
          (dovTotOper.getTotaisRecebimentos().getValor()!=null)) {
        // Trimming here means the stored keys and codOperacao use the trimmed type, while
        // totaisRecebimentosPorOperacao keeps the type exactly as received.
        String tipoOperacao = (dovTotOper.getTipoDeOperacao().getValor()).trim();
        Vector vTotaisRec = dovTotOper.getTotaisRecebimentos().getValor();
        for (int j=0; j < vTotaisRec.size();j++) {
          DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento)vTotaisRec.get(j);
          if ((dovTotRec!=null) && (dovTotRec.getValor()!=null)) {
            TotalRecebimento totRec = dovTotRec.getValor();
            String codForma = totRec.getFormaAssociada().toString();
            CSIBigDecimal valRecForma = totRec.getValor();
            if (!totaisRecebimentosPorForma.containsKey(codForma + "" + tipoOperacao)) {
              AssociaRecebimentoOperacao recOper = new AssociaRecebimentoOperacao();
              recOper.setCodOperacao(tipoOperacao);
              recOper.setValorRecebimento(valRecForma);
              totaisRecebimentosPorForma.put(codForma + "" + tipoOperacao, recOper);
              CSIDebug.println("Inlcuindo::" + codForma + "" + tipoOperacao + "!");
            } else {
              // The existing holder is changed in place with the new sum. The put that follows
              // stores the same object under the same key again.
              AssociaRecebimentoOperacao recOper = (AssociaRecebimentoOperacao)totaisRecebimentosPorForma.get(codForma + "" + tipoOperacao);
              CSIBigDecimal valRecFormaExistente = recOper.getValorRecebimento();
              recOper.setValorRecebimento(valRecFormaExistente.add(valRecForma));
              totaisRecebimentosPorForma.put(codForma + "" + tipoOperacao, recOper);
              CSIDebug.println("Atualizando::" + codForma + "" + tipoOperacao + "!");
            }
          }
        }
      }
    }

  }


  /**
  * Metodo que totaliza os recebimentos por operação.
  */

  private void totalizaRecebimentosPorOperacao(Vector vtotaisOperacoes) {

    // Sums all receipts of each operation entry. Only the first entry for a given operation type
    // is kept: two "V" entries with totals 10 and 7 leave 10 in the map, and the first entry's
    // cancellations. Entries that have no type are skipped.
    for (int i=0; i < vtotaisOperacoes.size(); i++) {
      DadoOpcaoVetorTotalOperacao dovTotOper = (DadoOpcaoVetorTotalOperacao)vtotaisOperacoes.get(i);
      if ((dovTotOper!=null) && (dovTotOper.getTotaisRecebimentos()!=null) &&
          (dovTotOper.getTotaisRecebimentos().getValor()!=null)) {
        Vector vTotaisRec = dovTotOper.getTotaisRecebimentos().getValor();
        CSIBigDecimal valTotalRec = CSIBigDecimal.getZero();
        for (int j=0; j < vTotaisRec.size();j++) {
          DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento)vTotaisRec.get(j);
          if ((dovTotRec!=null) && (dovTotRec.getValor()!=null)) {
            TotalRecebimento totRec = dovTotRec.getValor();
            valTotalRec = valTotalRec.add(totRec.getValor());
          }
        }
        if ((dovTotOper.getTipoDeOperacao()!=null) && (dovTotOper.getTipoDeOperacao().getValor()!=null)) {
          String codOperacao = dovTotOper.getTipoDeOperacao().getValor();
          if (!totaisRecebimentosPorOperacao.containsKey(codOperacao)) {
            totaisRecebimentosPorOperacao.put(codOperacao, valTotalRec);
            if ((dovTotOper.getValorItensCancelados()!=null) && (dovTotOper.getValorItensCancelados().getValor()!=null)) {
              // The cancellation total is stored with the same key, so
              // fazMapeamentoCamposPorOperacao finds both values under one operation code.
              totaisCancelamentosPorOperacao.put(codOperacao, dovTotOper.getValorItensCancelados().getValor());
            } else {
              totaisCancelamentosPorOperacao.put(codOperacao, CSIBigDecimal.getZero());
            }
          }
        }
      }
    }

  }


  /**
  * Metodo que registra o valor sangrado de cada forma (mantem o primeiro encontrado).
  */

  private void totalizaSangriasPorForma(Vector vTotaisSangrias) {

    // Keeps the first value found per form and ignores later ones. For example, form 2 with 50.00
    // and then 30.00 keeps 50.00.
    for (int i=0; i < vTotaisSangrias.size();i++) {
      DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento)vTotaisSangrias.get(i);
      if ((dovTotRec!=null) && (dovTotRec.getValor()!=null)) {
        TotalRecebimento totRec = dovTotRec.getValor();
        String codForma = totRec.getFormaAssociada().toString();
        CSIBigDecimal valSangForma = totRec.getValor();
        if (!totaisSangradosPorForma.containsKey(codForma)) {
          totaisSangradosPorForma.put(codForma, valSangForma);
        }
      }
    }

  }



/**
  * Este metodo tem como responsabilidade a separacao dos dados relativos a uma
  * transacao de saida de operador em detalhes de tipo 050, 051, 052, 053 e 054, e o
  * preenchimento de todos os campos de cada detalhe com os dados correspondentes..
  *
  * @param detalhes array com os detalhes a serem preenchidos.
  * @param dadosTrans Objeto Java do tipo
  *        <code>DadosTransSaidaOperadorAnalitica</code> contendo os dados obtidos apos
  *        a realizacao da operacao.
  *
  * @exception ExcecaoDadoInvalido
  * @exception ExcecaoValorCampoInvalido
  */

  public DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, DadosTransSaidaOperadorAnalitica dadosTrans) throws ExcecaoDadoInvalido,
                                                                                                                  ExcecaoValorCampoInvalido {

    ArrayList detalhesPreenchidos = new ArrayList();
    DetalheSDI[] retorno = null;

    // Both arguments are required. The exception codes are passed on as given.
    if (detalhes==null) throw new ExcecaoDadoInvalido("SDIPIE28");
    if (dadosTrans==null) throw new ExcecaoDadoInvalido("SDIPE15");

    // Inicializa os totalizadores para cada forma de recebimento e operacao:
    inicializaAtributos();

    // Totaliza os valores de recebimento para cada forma e cada operacao.
    Vector vTotaisOperacoes = null;
    // The totals must be built before any detail is filled, because the 051 and 052 mappers only
    // read the maps.
    if ((((DadosTransSaidaOperador)dadosTrans).getTotalOperador()!=null) &&
        (((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisOperacoes()!=null) &&
        (((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisOperacoes().getValor()!=null)) {
      vTotaisOperacoes = ((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisOperacoes().getValor();
      totalizaRecebimentosPorForma(vTotaisOperacoes);
      totalizaRecebimentosPorOperacao(vTotaisOperacoes);
      obtemCodigosForma(vTotaisOperacoes);
    }


    // Totaliza os valores de sangria para cada forma
    Vector vTotaisSangrados = null;
    if ((((DadosTransSaidaOperador)dadosTrans).getTotalOperador()!=null) &&
        (((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangrias()!=null) &&
        (((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangrias().getValor()!=null)) {
      vTotaisSangrados = ((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangrias().getValor();
      totalizaSangriasPorForma(vTotaisSangrados);
      // Forms that appear only in a sangria are added too, so they still get 051 rows, with a zero
      // receipt.
      obtemCodigosFormaSangria(vTotaisSangrados);
    }

        // Totaliza os valores de sangria CCB para cada forma
    Vector vTotaisSangradosCCB = null;
    if ((((DadosTransSaidaOperador)dadosTrans).getTotalOperador()!=null) &&
        (((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangriasCCB()!=null) &&
        (((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangriasCCB().getValor()!=null)) {
      vTotaisSangradosCCB = ((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangriasCCB().getValor();
      totalizaSangriasPorFormaCCB(vTotaisSangradosCCB);
      // The second sangria vector is totalled into its own map, and its forms join the same form
      // list.
      obtemCodigosFormaSangria(vTotaisSangradosCCB);
    }

    
    // Totaliza os valores de sangria Finivest para cada forma
    Vector vTotaisSangradosFinivest = null;
    if ((((DadosTransSaidaOperador)dadosTrans).getTotalOperador()!=null) &&
        (((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangriasFinivest()!=null) &&
        (((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangriasFinivest().getValor()!=null)) {
      vTotaisSangradosFinivest = ((DadosTransSaidaOperador)dadosTrans).getTotalOperador().getTotaisSangriasFinivest().getValor();
      totalizaSangriasPorFormaFinivest(vTotaisSangradosFinivest);
      // The third sangria vector follows the same pattern: its own map, and its forms join the
      // shared list.
      obtemCodigosFormaSangria(vTotaisSangradosFinivest);
    }


    /*******************************  DETALHE 050!!! *****************************************/
    DetalheSDI detTipo050 = retornaDetalhe(detalhes, DETALHE_TIPO_050);
    // 050 is a single record that carries only the common transaction fields.
    detTipo050 = fazMapeamentoCamposComuns(detTipo050, dadosTrans);
    detalhesPreenchidos.add(detTipo050);
    /*****************************************************************************************/
    /*******************************  DETALHE 051 *****************************************/
    // Exportar 1 registro para cada tipo de operacao x forma de pagamento
    boolean primeiraExecucao = true;
    // Produces operations times forms rows. For example, 2 operations and 3 forms give 6 rows of
    // type 051.
    Iterator itOperacoes2 = totaisRecebimentosPorOperacao.keySet().iterator();
    while(itOperacoes2.hasNext()) {
      String codOperacao = (String)itOperacoes2.next();
      for (int i=0; i < formasRecebimento.size(); i++) {
        String forma = (String)formasRecebimento.get(i);
        CSIDebug.println("051 VOU EXPORTAR POR FORMA: " + forma);
        CSIDebug.println("051 TIPO / FORMA: " + codOperacao + "/" + forma + "!");
        DetalheSDI detTipo051 = retornaDetalhe(detalhes, DETALHE_TIPO_051);
        detTipo051 = fazMapeamentoCamposComuns(detTipo051, dadosTrans);
        detTipo051 = fazMapeamentoCamposPorForma(detTipo051, forma, codOperacao, primeiraExecucao);
        detalhesPreenchidos.add(detTipo051);
      }
      primeiraExecucao = false;
    }
    /*****************************************************************************************/

    /*******************************  DETALHE 052 *****************************************/
    // Exportar 1 registro para cada tipo de operação
    Iterator itOperacoes = totaisRecebimentosPorOperacao.keySet().iterator();
    // One 052 row per operation key, filled with its receipt total and cancellation total.
    while(itOperacoes.hasNext()) {
      String codOperacao = (String)itOperacoes.next();
      CSIDebug.println("052 VOU EXPORTAR POR OPERACAO: " + codOperacao);
      DetalheSDI detTipo052 = retornaDetalhe(detalhes, DETALHE_TIPO_052);
      detTipo052 = fazMapeamentoCamposComuns(detTipo052, dadosTrans);
      detTipo052 = fazMapeamentoCamposPorOperacao(detTipo052, codOperacao);
      detalhesPreenchidos.add(detTipo052);
    }
    /*****************************************************************************************/

    /*******************************  DETALHE 053 *****************************************/
		if (dadosTrans instanceof DadosTransSaidaOperadorAnalitica) {
			DadosTransSaidaOperadorAnalitica dadosTransAnalitica = (DadosTransSaidaOperadorAnalitica)dadosTrans;
			// Authorizer totals are optional. Without them no 053 row is produced, and null
			// entries are skipped.
			if ((dadosTransAnalitica.getConjuntoTotalPorAutorizadora()!=null) && (dadosTransAnalitica.getConjuntoTotalPorAutorizadora().getValor()!=null)) {
				Vector vTotaisPorAutorizadora = dadosTransAnalitica.getConjuntoTotalPorAutorizadora().getValor();
				for(int i = 0; i < vTotaisPorAutorizadora.size(); i++) {
					DadoOpcaoVetorTotalPorAutorizadora dovTotAutoriz = (DadoOpcaoVetorTotalPorAutorizadora)vTotaisPorAutorizadora.get(i);
					CSIDebug.println("053 VOU EXPORTAR POR AUTORIZADORA: " + i);
					if ((dovTotAutoriz!=null) && (dovTotAutoriz.getTotalPorAutorizadora()!=null))  {
						DetalheSDI detTipo053 = retornaDetalhe(detalhes, DETALHE_TIPO_053);
						detTipo053 = fazMapeamentoCamposComuns(detTipo053, dadosTrans);
						detTipo053 = fazMapeamentoCamposPorRecebimentoTEF(detTipo053, dovTotAutoriz.getTotalPorAutorizadora());
						detalhesPreenchidos.add(detTipo053);
					}
				}
			}
		}
    /*****************************************************************************************/

    /*******************************  DETALHE 054 *****************************************/
    DetalheSDI detTipo054 = retornaDetalhe(detalhes, DETALHE_TIPO_054);
    // 054 is a single closing record with only the common fields.
    detTipo054 = fazMapeamentoCamposComuns(detTipo054, dadosTrans);
    detalhesPreenchidos.add(detTipo054);
    /*****************************************************************************************/

    retorno = new DetalheSDI[detalhesPreenchidos.size()];
    detalhesPreenchidos.toArray(retorno);

    return(retorno);
  }

  
  /**
  * Metodo para obter a forma de pagamento nos sangrados.
  */

  private void obtemCodigosFormaSangria(Vector vtotaisSangrias) {

    // Adds the form codes of a sangria vector to formasRecebimento, skipping those already
    // present. A null form associated with an entry throws on toString.
    for (int i=0; i < vtotaisSangrias.size(); i++) {
      DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento)vtotaisSangrias.get(i);
      if ((dovTotRec!=null) && (dovTotRec.getValor()!=null)) {
        TotalRecebimento totRec = dovTotRec.getValor();
        String codForma = totRec.getFormaAssociada().toString();
        if (!formasRecebimento.contains(codForma)) {
          formasRecebimento.add(codForma);
        }
      }
    }

  }

  /**
   * Maps each operation key to its cancelled-items value, or to zero. It is filled together with
   * totaisRecebimentosPorOperacao.
   */
  private HashMap totaisCancelamentosPorOperacao = new HashMap();
  /**
   * Maps a form code to the first value found for it in the second sangria vector.
   */
  private HashMap totaisSangradosPorFormaCCB = new HashMap();
  /**
   * The operation code last written by fazMapeamentoCamposPorForma. It is reused for forms that
   * have no receipt under the current operation. inicializaAtributos does not clear it, so it
   * keeps its value across calls on the same instance.
   */
  private String ultimoTipoOperacao = null;

  /**
   * The value type of totaisRecebimentosPorForma: the trimmed operation type and the running
   * receipt total of one form and operation pair.
   */
  class AssociaRecebimentoOperacao {

    private String codOperacao;
    private CSIBigDecimal valorRecebimento;

    public AssociaRecebimentoOperacao() {
    }

    public String getCodOperacao() {
      return(codOperacao);
    }

    public CSIBigDecimal getValorRecebimento() {
      return(valorRecebimento);
    }

    public void setCodOperacao(String newOperacao) {
      this.codOperacao = newOperacao;
    }

    public void setValorRecebimento(CSIBigDecimal newValorRecebimento) {
      this.valorRecebimento = newValorRecebimento;
    }


  }

  /**
  * Mapeia os campos de uma forma de recebimento dentro de uma operacao.
  * Os valores sangrados so sao preenchidos quando setaValoresSangrias for verdadeiro.
  */
  private DetalheSDI fazMapeamentoCamposPorForma(DetalheSDI det, String codForma, String codigoOperacao, boolean setaValoresSangrias) throws ExcecaoDadoInvalido,
                                                                                ExcecaoValorCampoInvalido {

    // Written into the operation code field when this form has no receipt and no earlier operation
    // code has been recorded.
    final String CAMPO_NAO_MAPEADO = "VENDA_CUPOM_NAO_FISCAL";
    CampoArquivo[] campos = det.getListaCampo();
    for(int i = 0; i < campos.length; i++) {
      CSIDebug.println("MApeadorDadosSaidaOperador::fazMapeamentoCamposPorForma::campos["+i+"].getNomeExterno(): "+campos[i].getNomeExterno()+" - campos["+i+"]: "+campos[i]);

      if (campos[i] instanceof CampoClasse) {
        CampoClasse cc = (CampoClasse)campos[i];

        if (cc.getMascaraAtributo().getNome().equals(CODIGO_FORMA)) {
          CSIDebug.println("MapeadorDadosSaidaOperador::porForma::CODIGO_FORMA = " + codForma);
          if (cc instanceof CampoNumericoSimples) {
            ((CampoNumericoSimples)cc).setValor(new CSIBigDecimal(codForma));
            ((CampoArquivo)cc).setFoiMapeado(true);
          }
        } else if (cc.getMascaraAtributo().getNome().equals(VALOR_RECEBIMENTO)) {
          if (cc instanceof CampoNumericoSimples) {
            // A form with no receipt under this operation gets zero, and the field is still marked
            // as mapped, so every 051 row carries a value.
            AssociaRecebimentoOperacao recOper = (AssociaRecebimentoOperacao)totaisRecebimentosPorForma.get(codForma + "" + codigoOperacao);
            CSIBigDecimal valRec = null;
            if (recOper!=null) {
              valRec = recOper.getValorRecebimento();
            }
            CSIDebug.println("MapeadorDadosSaidaOperador::porForma::VALOR_RECEBIMENTO = " + valRec);
            if (valRec!=null) {
              ((CampoNumericoSimples)cc).setValor(valRec);
              ((CampoArquivo)cc).setFoiMapeado(true);
            } else {
              ((CampoNumericoSimples)cc).setValor(CSIBigDecimal.ZERO);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        } else if (cc.getMascaraAtributo().getNome().equals(VALOR_SANGRADO)) {
          if (cc instanceof CampoNumericoSimples) {
            // The sangria value is written only on the rows flagged by setaValoresSangrias.
            // Otherwise it is zero, so the sum of the rows is not multiplied by the number of
            // operations.
            CSIBigDecimal valSang= (CSIBigDecimal)totaisSangradosPorForma.get(codForma);
            CSIDebug.println("MapeadorDadosSaidaOperador::porForma::VALOR_SANGRADO = " + valSang);
            if ((valSang!=null) && (setaValoresSangrias)) {
              ((CampoNumericoSimples)cc).setValor(valSang);
              ((CampoArquivo)cc).setFoiMapeado(true);
            } else {
              ((CampoNumericoSimples)cc).setValor(CSIBigDecimal.ZERO);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        } else if (cc.getMascaraAtributo().getNome().equals(VALOR_SANGRADO_CCB)) {
          if (cc instanceof CampoNumericoSimples) {
            // Same rule as above, using the second sangria map.
            CSIBigDecimal valSang= (CSIBigDecimal)totaisSangradosPorFormaCCB.get(codForma);
            CSIDebug.println("MapeadorDadosSaidaOperador::porForma::VALOR_SANGRADO_CCB = " + valSang);
            if ((valSang!=null) && (setaValoresSangrias)) {
              ((CampoNumericoSimples)cc).setValor(valSang);
              ((CampoArquivo)cc).setFoiMapeado(true);
            } else {
              ((CampoNumericoSimples)cc).setValor(CSIBigDecimal.ZERO);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        }
        else if (cc.getMascaraAtributo().getNome().equals(VALOR_SANGRADO_FINIVEST)) {
          if (cc instanceof CampoNumericoSimples) {
            // Same rule, using the third sangria map.
            CSIBigDecimal valSang= (CSIBigDecimal)totaisSangradosPorFormaFinivest.get(codForma);
            CSIDebug.println("MapeadorDadosSaidaOperador::porForma::VALOR_SANGRADO_FINIVEST = " + valSang);
            if ((valSang!=null) && (setaValoresSangrias)) {
              ((CampoNumericoSimples)cc).setValor(valSang);
              ((CampoArquivo)cc).setFoiMapeado(true);
            } else {
              ((CampoNumericoSimples)cc).setValor(CSIBigDecimal.ZERO);
              ((CampoArquivo)cc).setFoiMapeado(true);
            }
          }
        }
        
        else if (cc.getMascaraAtributo().getNome().equals(CODIGO_OPERACAO) && (cc instanceof CampoDeSubstituicaoSDI)) {
          // For example, with forms 1 and 2 under operation V: form 1 has a receipt, so "V" is
          // written and remembered. Form 2 has none, so the remembered "V" is written again. If
          // the first row has no receipt, the field gets CAMPO_NAO_MAPEADO.
          AssociaRecebimentoOperacao recOper = (AssociaRecebimentoOperacao)totaisRecebimentosPorForma.get(codForma + "" + codigoOperacao);
          // Sem recebimento para a forma, repete o ultimo tipo de operacao mapeado
          String codOperacao = ultimoTipoOperacao;
          if ((recOper!=null) && (recOper.getCodOperacao()!=null)) {
            codOperacao = recOper.getCodOperacao().trim();
            ultimoTipoOperacao = codOperacao;
          }
          CSIDebug.println("MapeadorDadosSaidaOperador::porForma::CODIGO_OPERACAO = " + codOperacao);
          if (codOperacao!=null) {
            ((CampoDeSubstituicaoSDI)cc).setValor(codOperacao);
          } else {
            ((CampoDeSubstituicaoSDI)cc).setValor(CAMPO_NAO_MAPEADO);
          }
          ((CampoArquivo)cc).setFoiMapeado(true);

        }
      }
    }

    return(det);
  }


  /**
  * Metodo que registra o valor sangrado CCB de cada forma (mantem o primeiro encontrado).
  */

  private void totalizaSangriasPorFormaCCB(Vector vTotaisSangrias) {

    // Same first-value-wins rule as totalizaSangriasPorForma, applied to the second sangria
    // vector.
    for (int i=0; i < vTotaisSangrias.size();i++) {
      DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento)vTotaisSangrias.get(i);
      if ((dovTotRec!=null) && (dovTotRec.getValor()!=null)) {
        TotalRecebimento totRec = dovTotRec.getValor();
        String codForma = totRec.getFormaAssociada().toString();
        CSIBigDecimal valSangForma = totRec.getValor();
        if (!totaisSangradosPorFormaCCB.containsKey(codForma)) {
          totaisSangradosPorFormaCCB.put(codForma, valSangForma);
        }
      }
    }

  }
  /**
   * Maps a form code to the first value found for it in the third sangria vector.
   */
  private HashMap totaisSangradosPorFormaFinivest = new HashMap();
  
  private static final String VALOR_CANCELAMENTO = CLASSE_MAPEADA+".totalOperador.totaisOperacoes.valorItensCancelados";
  /**
   * Matched only in 051 rows, and only written on the rows flagged for sangria.
   */
  private static final String VALOR_SANGRADO_CCB = CLASSE_MAPEADA+".totalOperador.totaisSangriaCCB.totaisRecebimentos.totalRecebimento.valor";
  
  
  private static final String VALOR_SANGRADO_FINIVEST = CLASSE_MAPEADA+".totalOperador.totaisSangriaFinivest.totaisRecebimentos.totalRecebimento.valor";                            
  
  
  /**
   * Same first-value-wins rule as totalizaSangriasPorForma, applied to the third sangria vector.
   * It fills totaisSangradosPorFormaFinivest.
   */
  private void totalizaSangriasPorFormaFinivest(Vector vTotaisSangrias) {

    for (int i=0; i < vTotaisSangrias.size();i++) {
      DadoOpcaoVetorTotalRecebimento dovTotRec = (DadoOpcaoVetorTotalRecebimento)vTotaisSangrias.get(i);
      if ((dovTotRec!=null) && (dovTotRec.getValor()!=null)) {
        TotalRecebimento totRec = dovTotRec.getValor();
        String codForma = totRec.getFormaAssociada().toString();
        CSIBigDecimal valSangForma = totRec.getValor();
        if (!totaisSangradosPorFormaFinivest.containsKey(codForma)) {
        	totaisSangradosPorFormaFinivest.put(codForma, valSangForma);
        }
      }
    }

  }
}
