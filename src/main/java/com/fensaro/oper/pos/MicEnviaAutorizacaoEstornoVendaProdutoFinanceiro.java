/*
 * Sends an external authorizer a reversal request, message 066, for each complementary-warranty
 * item of a sale, and records what the authorizer returns. processa first calls
 * buscaTransacaoLocalRemota, which finds the sale through the order held in CMOS, the local
 * transaction log or a remote query, and fills the garantias field. Then, for each warranty that
 * is not cancelled, it opens a TCP connection, writes the request with enviaMensagemConsultaALTSA
 * and reads the reply with recebeRetornoConsultaALTSA on the same connection. Reply handling
 * passes state back to processa through the cabecalho field and the inherited acaoPDV,
 * resultadoRequisicao, mensagemRecuperada and motivoImpedimento fields, which processa reads in
 * its catch and finally blocks. Results go into GerenciadorCMOS: the found sale, lists of
 * authorizer NSUs, dates and PDV sequentials, client data parsed from the reply, and the data
 * built for the last warranty.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoTroca;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * MIC de envio de estorno de produto financeiro ao autorizador externo
 */
public class MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro extends MicConsultaAutorizadorExterno{

  /**
   * Header das mensagens de Autorizador
   */
  protected String cabecalho;

  /**
   * Colecao de garantias para produtos financeiros
   */
   private Vector garantias = new Vector();

 
   /**
    * Classe comparadora para parcelas. <br>
    * Este comparador serve para satisfazer a interface Comparator.
    * @see com.fensaro.info.planosPagamentos.Parcela#equals
    */
   class Comparador2 implements Comparator{
     /**
      * Compara dois elementos de um vetor.
      * @param parcela1 Primeira parcela para comparar.
      * @param parcela2 Segunda parcela para comparar.
      * @return int Retorna 1 para parcela1 > parcela2 , 0 para parcela1 = parcela2 e -1 para parcela1 < parcela2.
      * @see com.fensaro.info.planosPagamentos.Parcela#getNumero
      */
     public int compare(Object parcela1, Object parcela2){
       // Orders installments by getNumero alone. For example, installments numbered 2 and 5 give
       // -1, 5 and 2 give 1, and two installments both numbered 3 give 0.
       int v1 = ((Parcela)parcela1).getNumero();
       int v2 = ((Parcela)parcela2).getNumero();
       if(v1<v2){return -1;};
       if(v1==v2){return 0;};
       return 1;
     }
 
     /**
      * Verifica a igualdade com outra parcela.
      * @param parcela2 Parcela para comparar.
      * @see com.fensaro.info.planosPagamentos.Parcela#equals
      */
     public boolean equals(Parcela parcela2){
      return this.equals(parcela2);
     }
   };

  /**
   * Busca a transacao (pelo pedido, localmente ou remotamente) e preenche a colecao de garantias. <br>
   * @param componente Componente de origem do evento.
   * @return Transacao A transacao encontrada.
   * @see com.fensaro.info.transacoes.Transacao
   */
  private Transacao buscaTransacaoLocalRemota(Componente componente){
    // Casts the component to PDV, so this method requires a PDV. buscaPedido receives the cast
    // value, and the order lookup takes the store code and movement date from it.
    PDV pdv = (PDV) componente;
    GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    Transacao transacao = null;
    // The order path is taken only when CMOS holds an order and is flagged as cancelling it. Every
    // other case searches by transaction key, first in the local log and then remotely.
    if(cmos.getPedidoVenda()!=null && cmos.getEmCancPedido()){
      transacao = buscaPedido(componente,cmos.getPedidoVenda(),cmos,pdv);
    }else{
      try{
        // A local lookup that finds nothing (ExcecaoObjetoInexistente) moves on to a remote lookup
        // chosen by operation type. A local database failure (ExcecaoNaoLocal) moves on to the
        // plain remote lookup.
        transacao = buscaTransacaoLocal(componente, cmos.getChave());
      } catch (ExcecaoObjetoInexistente eoi) {
        try{
          // The three exchange operation types use the exchange query and
          // cmos.getChaveTransacao(). All other types use the plain query with cmos.getChave().
          if(cmos.getTipoDeOperacao().equals("TROCA") ||
              cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA")||
              cmos.getTipoDeOperacao().equals("TROCA_NFE"))
            transacao = buscaTransacaoRemotaTroca(componente, cmos.getChaveTransacao());
          else
            transacao = buscaTransacaoRemota(componente, cmos.getChave());
        }catch (ExcecaoObjetoInexistente e){
          // Remote failures are only printed. transacao stays null, so neither collecting branch
          // below runs and garantias keeps whatever it already held.
          e.printStackTrace();
        }catch (ExcecaoNaoLocal e){
          e.printStackTrace();
        }
      } catch (ExcecaoNaoLocal enl) {
        try{
          // After a local database failure the plain remote query is used even for exchange
          // operations, still keyed by cmos.getChave().
          transacao = buscaTransacaoRemota(componente, cmos.getChave());
        }catch (ExcecaoObjetoInexistente e){
          e.printStackTrace();
        }catch (ExcecaoNaoLocal e){
          e.printStackTrace();
        }
      }
  
    }
    
    // Sale branch: warranty items already in the event set are taken as they are. A registered
    // item is converted by obterItemGarantiaComplementar and is kept only when conversion gives a
    // result and the item's status is not "cancelada". The cast in that call requires a sale with
    // registered items to be a TransVendaComPedido.
    if(transacao instanceof TransacaoVenda && ((TransacaoVenda)transacao).getConjuntoEventoTransacoes()!=null){
            Enumeration enumeration = ((TransacaoVenda)transacao).getConjuntoEventoTransacoes().elementos();
            Object object = null;
            
            while(enumeration.hasMoreElements()){
              object = enumeration.nextElement();
              if(object instanceof ItemGarantiaComplementarExtensivel){
                garantias.add(object);
              }else if(object instanceof ItemRegistradoExtensivel){
                ItemRegistradoExtensivel itemRegistrado = (ItemRegistradoExtensivel)object;
                ItemGarantiaComplementarExtensivel itemGarantiaComplementarExtensivel = obterItemGarantiaComplementar(itemRegistrado, (TransVendaComPedido)transacao);
                if(itemGarantiaComplementarExtensivel!=null && !itemRegistrado.getStatus().equals("cancelada"))
                  garantias.add(itemGarantiaComplementarExtensivel);
              }
            }
    }else if(cmos.getPedidoVenda()!=null && transacao!=null && transacao instanceof TransVendaComPedido){
            // Order branch, reached only when the sale branch does not apply: it collects the
            // warranty items and notes whether any payment item exists.
            Enumeration  enumeration = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
            Object object = null;
            boolean achouPagamento = false;
            while(enumeration.hasMoreElements()){
              object = enumeration.nextElement();
              if(object instanceof ItemGarantiaComplementarExtensivel){
                garantias.add(object);
              }else if(object instanceof ItemPagamento){
                achouPagamento = true;
              }
            }
            // With no payment item in the order, the vector is replaced by an empty one. processa
            // then sends nothing, and items added before this call are dropped as well.
            if(achouPagamento==false){
              garantias = new Vector();
            }
    }
    
    // processa keeps this transaction and passes it to enviaMensagemConsultaALTSA, which reads the
    // contract number from its payments.
    return transacao;
  }

  /**
   * Builds a warranty item from a registered item, but only when that item is "processada", wraps
   * a future-delivery order item, and carries a non-empty authorizer NSU. Otherwise it returns
   * null. Any exception is logged and swallowed. If the exception comes after construction, the
   * item is returned partly filled.
   */
  private ItemGarantiaComplementarExtensivel obterItemGarantiaComplementar(ItemRegistradoExtensivel itemRegistradoExtensivel, TransVendaComPedido transacao) {
    ItemGarantiaComplementarExtensivel itemGarantiaComplementar = null;
    
    try{
      if( itemRegistradoExtensivel.getStatus().equals("processada") && itemRegistradoExtensivel.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel){
    
        ItemPedidoTransacaoEntregaFuturaExtensivel itemPedido = (ItemPedidoTransacaoEntregaFuturaExtensivel)itemRegistradoExtensivel.getItem();
        
        // Without the NSU of the original warranty authorization there is nothing for the
        // authorizer to reverse, so the result stays null.
        if(itemPedido.getNsuAutorizadorGarantia()!=null && !itemPedido.getNsuAutorizadorGarantia().equals(""))
        {
          // The sequential number becomes a string by concatenation; for example, 7 becomes "7".
          // The same number is also passed as the int code and set as the warranty sequential.
          String nsu = itemPedido.getNumeroSequencial()+"";
          Hora hora = itemRegistradoExtensivel.getHora();                              
          String formaLeitura = "D";
          String formaEntrega = itemPedido.getFormaEntrega().getCodForma();
          Chave vendedor = new ChaveInteira(itemPedido.getChapaVendedorGarantiaComplementar());                       
          String nsuItemGarantia = itemRegistradoExtensivel.getNsu();                      
          CodGeral codGeral = itemPedido.getProduto().getNscu();
          CSIBigDecimal valorGarantia = itemPedido.getValorGarantiaComplementar();              
          int codigo = itemPedido.getNumeroSequencial();
          String descricao = itemPedido.getDescricaoGarantiaComplementar();              
          // The validity time is narrowed to int before it is passed to the constructor.
          int tempoGarantia = (int)itemPedido.getTempoValidadeGarantiaComplementar();
          int quantidade = itemPedido.getQuantidade().intValue();              
          String tipoGarantia = itemPedido.getTipoGarantiaComplementar()+"";
             
          
          itemGarantiaComplementar = new ItemGarantiaComplementarExtensivel(nsu, hora, formaLeitura, formaEntrega, vendedor, nsuItemGarantia,
                                                                            codGeral, valorGarantia, codigo, descricao, tempoGarantia, quantidade, tipoGarantia);
          
          
          // Entry type "D" becomes the first field written in the body of message 066.
          itemGarantiaComplementar.setTipoEntrada("D");
          itemGarantiaComplementar.setSequencialGarantia(itemPedido.getNumeroSequencial());
            
          // Client data is copied only from a ClienteTransacaoExtensivel. The residential address
          // wins over the commercial one. With neither address, the UF is "" and no address is
          // set, so processa skips the address fields for this warranty.
          if(transacao.getClienteTransacao()!=null && transacao.getClienteTransacao() instanceof ClienteTransacaoExtensivel){
            if(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEndereco()!=null){
              itemGarantiaComplementar.setUfDocumento(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEndereco().getUF());
              itemGarantiaComplementar.setEndereco(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEndereco());
            }else if(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEnderecoComercial()!= null){
              itemGarantiaComplementar.setUfDocumento(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEnderecoComercial().getUF());
              itemGarantiaComplementar.setEndereco(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEnderecoComercial());
            }else{
              itemGarantiaComplementar.setUfDocumento("");
            }
            itemGarantiaComplementar.setTelefone(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getTelefone1());
            itemGarantiaComplementar.setCpfcgc(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getCodigoPessoa());
            itemGarantiaComplementar.setNomeCliente(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getNome());
          }else{
            // An empty UF is padded with spaces to two positions when message 066 is built.
            itemGarantiaComplementar.setUfDocumento("");
          }
           
          itemGarantiaComplementar.setChapaVendedor(itemPedido.getChapaVendedorGarantiaComplementar()+"");
          itemGarantiaComplementar.setCanalAutorizacao(itemPedido.getCanalAutorizacaoGarantia());             
          // The offer indicator, card fields, adhesion number and document number are fixed to "".
          // In message 066 the card fields go through zero-filling helpers, and the empty branded
          // card code is replaced by "0" before padding.
          itemGarantiaComplementar.setIndicadorOferta("");
          itemGarantiaComplementar.setNsuAutorizacao(itemPedido.getNsuAutorizadorGarantia());
          itemGarantiaComplementar.setDataAutorizacao(itemPedido.getDataAutorizacaoGarantia());
          itemGarantiaComplementar.setCodigoCartao("");
          itemGarantiaComplementar.setDigitoCartao("");
          itemGarantiaComplementar.setCodigoCartaoBandeirado("");
          // The certificate, contract and ticket numbers come from the order item. The contract
          // set here is copied into the request data in processa, but message 066 reads its
          // contract number from the sale's payments.
          itemGarantiaComplementar.setNumeroCertificado(itemPedido.getCertificadoGarantia());
          itemGarantiaComplementar.setNumeroAdesao("");
          itemGarantiaComplementar.setNumeroContrato(itemPedido.getNumeroContrato());
          itemGarantiaComplementar.setNumDocumento("");
          itemGarantiaComplementar.setNumeroBilhete(itemPedido.getBilheteGarantia());
        }         
      }
    }catch (Exception e) {
      CSIDebug.println(e);
    }
    
    // null means the item produced no warranty. The caller then adds nothing for it.
    return itemGarantiaComplementar;
  }

  /**
   * Busca por uma transacao local. <br>
   * @param componente Componente de origem do evento.
   * @param chavetransacao Chave para a transacao pesquisada.
   * @return Transacao Transacao encontrada.
   * @throws ExcecaoObjetoInexistente se a transacao nao existir.
   * @see com.fensaro.services.dal.transacoes.CADBancoTransacoes#beginTransaction
   * @see com.fensaro.services.dal.transacoes.CADBancoTransacoes#commitTransaction
   */
  protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal{
    // Opens a database transaction, reads the sale from the transaction log, and commits. On any
    // failure it rolls back and rethrows, so callers only ever see the two declared exception
    // types.
    TLog tlog;
    ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
    CADBancoTransacoes cadBanco = null;
    Transacao transacao = null;
    try{
        cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
        // The transaction is opened before the log is read, and every exit below either commits or
        // rolls it back.
        cadBanco.beginTransaction(6);
        tlog = concentrador.getCadastroTransacoes();
        CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> tlog.busca()");
        transacao = tlog.busca(chavetransacao);
        CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
        cadBanco.commitTransaction();
        CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> this.setTransacao() [1]");
        return transacao;

    } catch (ExcecaoObjetoInexistente e) {
      String stringstack[] = ExcecaoP2k.getStackTraceComoString(e);
      for (int i = 0; i < stringstack.length; i++) {
        CSIDebug.println(new StringBuffer().append("MicResgataCupom :: buscaTransacaoLocal -> StackTrace -> ").append(stringstack[i]).toString());
      }
      try {
        // Rollback errors are swallowed so the original exception propagates. This includes a null
        // cadBanco when the failure came before it was obtained.
        cadBanco.rollbackTransaction();
      } catch (Exception ex) {
      }
      CSIDebug.println(new StringBuffer().append("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - ").append(chavetransacao.toString()).append(" nao existe").toString());
      // Rethrown unchanged so buscaTransacaoLocalRemota can tell "not found" apart from a database
      // failure and choose its remote query.
      throw e;
    } catch(ExcecaoLocal e) {
        try{
          cadBanco.rollbackTransaction();
        } catch (Exception ex) {
        }
        CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoLocal");
        // Local failures are wrapped into ExcecaoNaoLocal, which the caller treats as a reason to
        // try the remote lookup.
        throw new ExcecaoNaoLocal(e);
    } catch(ExcecaoNaoLocal e) {
        try{
          cadBanco.rollbackTransaction();
        } catch (Exception ex) {
        }
        CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoNaoLocal");
        throw e;
    }
  }

  
   /**
    * Busca por uma transacao remota. <br>
    * @param componente Componente de origem do evento.
    * @param chavetransacao Chave para a transacao pesquisada.
    * @return TransacaoVenda Transacao encontrada.
    * @see com.fensaro.components.pointOfSale.PDV
    */
  protected TransacaoVenda buscaTransacaoRemota(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal{
    
	  
	// Sends a MensagemBuscaTransacao through the PDV's query manager. Every exception raised while
	// asking, whatever its type, leaves as ExcecaoNaoLocal. With no query manager the reply stays
	// null.
	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    TransacaoVenda transacao = null;
    MensagemRespostaBuscaTransacao mensagemResposta = null;
    
    try{
      MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(chavetransacao);
      GerenciadorConsultaTransacao gerenciador = ((PDV) componente).getGerenciadorConsultaTransacao();
      if (gerenciador != null) {
        mensagemResposta = gerenciador.consultaTransacao(mensagem);
      }
     }catch (ExcecaoLocal e) {
  	    e.printStackTrace();
  	    throw new ExcecaoNaoLocal(e);
     } catch (Exception e){
  	    e.printStackTrace();
  	    // Non-local exceptions are rebuilt from their class name, message and text, because
  	    // ExcecaoNaoLocal is one of the only two checked types this method declares.
  	    throw new ExcecaoNaoLocal(null,  e.getClass().getName(), e.getMessage(), e.toString());
     }
  
     // The reply's error report is mapped by exception class name. An ExcecaoObjetoInexistente
     // name becomes a new ExcecaoObjetoInexistente, and any other name becomes ExcecaoNaoLocal
     // carrying the reported message code and complement.
     if(mensagemResposta!=null){
         if(!mensagemResposta.isOcorreuErro()){
           transacao = (TransacaoVenda) mensagemResposta.getTransacaoBuscada();
         }else{
           InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
           // An error flag with no exception report throws nothing and leaves transacao null.
           if(informe!=null){
                String nomeExcecao = informe.getNomeExcecao();
                if(nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")){
                  throw new ExcecaoObjetoInexistente();
                }
                else{
                  throw new ExcecaoNaoLocal(null,informe.getCodigoMensagem(),informe.getComplemento(),"");
                }
           }
         }
     }
     CSIDebug.println(new StringBuffer().append("MicResgataCupom :: buscaTransacaoRemota :: Setou a transacao na CMOS -> ").append(transacao.getChaveString()).toString());
     // The sale found remotely becomes the CMOS flow transaction for the rest of the operation.
     cmos.setTransacaoFluxo(transacao);
     return transacao;
  }

  
  /**
   * Busca por uma transacao remota de troca. <br>
   * @param componente Componente de origem do evento.
   * @param chavetransacao Chave para a transacao pesquisada.
   * @return TransacaoVenda Transacao encontrada.
   * @see com.fensaro.components.pointOfSale.PDV
   */
protected TransacaoVenda buscaTransacaoRemotaTroca(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal{
	  
	  // Same flow as buscaTransacaoRemota, but sends the exchange query
	  // MensagemBuscaTransacaoTroca. Exceptions, error-report mapping and the CMOS update work
	  // exactly the same way.
	  GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    TransacaoVenda transacao = null;
    MensagemRespostaBuscaTransacao mensagemResposta = null;
    
    try{
      MensagemBuscaTransacaoTroca mensagem = new MensagemBuscaTransacaoTroca(chavetransacao);
      
      GerenciadorConsultaTransacao gerenciador = ((PDV) componente).getGerenciadorConsultaTransacao();
      if (gerenciador != null) {
        mensagemResposta = gerenciador.consultaTransacao(mensagem);
      }
            
    } catch (ExcecaoLocal e) {
        e.printStackTrace();
        throw new ExcecaoNaoLocal(e);
    } catch (Exception e){
        e.printStackTrace();
        throw new ExcecaoNaoLocal(null,  e.getClass().getName(), e.getMessage(), e.toString());
    }
    // Error replies are translated exactly as in buscaTransacaoRemota, so
    // buscaTransacaoLocalRemota handles both queries the same way.
    if(mensagemResposta!=null){
      if(!mensagemResposta.isOcorreuErro()){
        transacao = (TransacaoVenda) mensagemResposta.getTransacaoBuscada();
      }else{
        InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
        if(informe!=null){
             String nomeExcecao = informe.getNomeExcecao();
             if(nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")){
               throw new ExcecaoObjetoInexistente();
             }
             else{
               throw new ExcecaoNaoLocal(null,informe.getCodigoMensagem(),informe.getComplemento(),"");
             }
        }
      }
    }
    CSIDebug.println(new StringBuffer().append("MicResgataCupom :: buscaTransacaoRemota :: Setou a transacao na CMOS -> ").append(transacao.getChaveString()).toString());
    // The exchange sale found remotely also becomes the CMOS flow transaction.
    cmos.setTransacaoFluxo(transacao);
    return transacao;

 }

  /**
   * Monta e envia ao autorizador a mensagem 066 com os dados da garantia a estornar.
   * @return StringBuffer Corpo da mensagem enviada (sem o cabecalho).
   */
  private StringBuffer enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos, ItemGarantiaComplementarExtensivel dadosGarantiaComplementar, Transacao transacaoResgPedido) throws IOException{
    // Defaults before the warranty data is applied. The document code stays "00" when the document
    // has neither 11 nor more than 11 characters. The 20-zero number is used when the warranty has
    // no CPF/CNPJ. The UF default is always overwritten below.
    String codDocumento = "00";
    String numDocumento = "00000000000000000000";
    String UF = "00";
    StringBuffer resposta = new StringBuffer();
    ByteArrayOutputStream mensagemEnvio = new ByteArrayOutputStream();
    byte[] msg = null;
    CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: enviaMensagemConsultaALTSA :: Transacao 066");
    // The header of request 066 carries the NSU and date saved on the warranty when it was
    // originally authorized. The header bytes are written into the buffer first, and the body
    // follows them.
    msg = montaCabecalhoVersaoAutorizador(componente,"066",197,"00",dadosGarantiaComplementar.getNsuAutorizacao(),dadosGarantiaComplementar.getDataAutorizacao(),"0001");
    mensagemEnvio.write(msg);

    // The body fields follow in a fixed order and with fixed widths: entry type, card 13, digit 1,
    // branded card 19, document code 2, document number 30, UF 2, certificate 20, adhesion 20,
    // contract 9.
    String tpEntrada = dadosGarantiaComplementar.getTipoEntrada();
    resposta.append(tpEntrada);
    CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Tipo de Entrada = ").append(tpEntrada).toString());

    resposta.append(StringUtil.completeStringZERO(dadosGarantiaComplementar.getCodigoCartao(),13));
    resposta.append(StringUtil.completeStringZERO(dadosGarantiaComplementar.getDigitoCartao(),1));
    CSIDebug.println(new StringBuffer().append("MicEnviaConsLibercaoVenda::Codigo Cartao = ").append(dadosGarantiaComplementar.getCodigoCartao()).toString());

    if(dadosGarantiaComplementar.getCodigoCartaoBandeirado()!=null && !dadosGarantiaComplementar.getCodigoCartaoBandeirado().equals(""))
      resposta.append(StringUtil.completeStringZERO(dadosGarantiaComplementar.getCodigoCartaoBandeirado(),19));
    else
      resposta.append(StringUtil.completeStringZERO("0",19));

    // When the CPF/CNPJ is null, the 20-zero default stays. Its trimmed length of 20 is more than
    // 11, so it is sent with document code 8.
    if(dadosGarantiaComplementar.getCpfcgc()!=null)
      numDocumento = dadosGarantiaComplementar.getCpfcgc().toString();

    // mais de 11 digitos: CNPJ (8); exatamente 11: CPF (2)
    if(numDocumento.trim().length()>11)
      codDocumento = "8";
    else if(numDocumento.trim().length()==11)
      codDocumento = "2";
    // Worked case: an 11-character number such as 12345678901 gets code "2", is filled to 11 with
    // '0', and then fitted to 30 with spaces. A 14-character number gets code "8" and is filled to
    // 14.
    resposta.append(StringUtil.completeStringZERO(codDocumento,2));

    if(codDocumento.equalsIgnoreCase("2"))
      numDocumento = StringUtil.completaString(numDocumento,11,'0',true);
    else if(codDocumento.equalsIgnoreCase("8"))
      numDocumento = StringUtil.completaString(numDocumento,14,'0',true);
    resposta.append(StringUtil.completaString(numDocumento,30,' ',false));

    // The UF comes from the warranty's address, or "" when it has none, and is fitted to two
    // positions with spaces.
    UF = dadosGarantiaComplementar.getUfDocumento();
    resposta.append(StringUtil.completaString(UF,2,' ',false));
    // The certificate uses the character filler, while the adhesion number just below uses the
    // zero filler.
    resposta.append(StringUtil.completeStringCHAR(dadosGarantiaComplementar.getNumeroCertificado(),20));
    resposta.append(StringUtil.completeStringZERO(dadosGarantiaComplementar.getNumeroAdesao(),20));

    // numero do contrato vem do recebimento a prazo de forma 998 da transacao resgatada
    String codigoContrato = "";
    // Looks for the contract number in the payments of the sale found by
    // buscaTransacaoLocalRemota. It stops at the first a-prazo receipt of form 998 whose generic
    // data at key 0 holds NUMERO_CONTRATO. Lookup failures are logged and the search moves to the
    // next payment. When nothing is found, "" goes into the 9-position field.
    if(transacaoResgPedido!=null && transacaoResgPedido instanceof TransacaoVenda
        && ((TransacaoVenda)transacaoResgPedido).getConjuntoEventoTransacoes()!=null
        && ((TransacaoVenda)transacaoResgPedido).getConjuntoEventoTransacoes().tamanho()>0){
      Enumeration itens = ((TransacaoVenda)transacaoResgPedido).getConjuntoEventoTransacoes().elementos();
      codigoContrato = "";
      while(itens.hasMoreElements()){
        EventoTransacao evto = (EventoTransacao)itens.nextElement();
        if(evto!=null && evto instanceof ItemPagamento){
          Recebimento recebimento = ((ItemPagamento)evto).getRecebimento();
          if(recebimento instanceof RecebimentoAPrazo && recebimento.getFormaRecebimentoAssociada().equals(new ChaveInteira(998))){
            try{
              codigoContrato = ((RecebimentoGenerico)((RecebimentoAPrazo)recebimento).getRecebimentos().busca(new ChaveInteira(0))).getDadosGenericos().busca(new ChaveString("NUMERO_CONTRATO")).getDescricao();
              break;
            }catch(Exception e){
              CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: enviaMensagem() :: NAO POSSUI NUMERO DO CONTRATO");
              CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: enviaMensagem() :: ACHOU CARTAO LOJAS EXEMPLO");
            }
          }
        }
      }
    }
    resposta.append(StringUtil.completeStringZERO(codigoContrato,9));

    CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: enviaMensagem() :: mensagem enviada = ").append(resposta.toString()).toString());
    CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: enviaMensagem() :: tamanho da mensagem enviada = ").append(resposta.toString().length()).toString());
    // The trace records the header and the body together, under code 066 and direction "in".
    String traceMsg = new StringBuffer().append(new String(msg)).append(resposta.toString()).toString();
    gerarTrace("066","in",traceMsg);
    // The body is turned into bytes with the platform default charset. Header and body then go out
    // in a single write, but only the body is returned.
    mensagemEnvio.write(resposta.toString().getBytes());
    saida.write(mensagemEnvio.toByteArray());
    return resposta;
  }

  /**
   * Le e valida a resposta do autorizador a mensagem 066.
   */
  private DadosClienteProdutoFinanceiro recebeRetornoConsultaALTSA(Componente componente, InputStream entrada, OutputStream saida, DadosClienteProdutoFinanceiro dados, ItemGarantiaComplementarExtensivel dadosGarantiaComplementar, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception{
    // Reads the reply with one read into a 2054-byte buffer. The first two bytes are the length,
    // low byte first. For example, bytes 0x2C and 0x01 give 1*256+44 = 300 characters of message
    // starting at offset 2.
    byte[] msg2 = new byte[2054];
    try{
      entrada.read(msg2);
    }catch(IOException e){
      CSIDebug.println(e);
      throw e;
    }
    // os dois primeiros bytes trazem o tamanho da resposta (byte menos significativo primeiro)
    int tamanho = byteToUnsignedInt(msg2[1])*256 + byteToUnsignedInt(msg2[0]);
    CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro::recebeRetornoConsultaALTSA::tamnho da resposta = ").append(tamanho).toString());
    byte[] msg = new byte[tamanho];
    try{
      // If the stated length goes past the buffer, the copy stops at the index exception, which is
      // only logged. The rest of msg stays zero bytes.
      for(int i=0;i<tamanho;i++){
        msg[i] = msg2[i+2];
      }
    }catch(Exception e){
      CSIDebug.println(e);
    }
    // The bytes are decoded with the platform default charset, and the trace records them under
    // direction "out".
    String mensagem = new String(msg);
    gerarTrace("066","out",mensagem);
    CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: recebeMensagem() :: mensagem recebida = ").append(mensagem).toString());
    CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: recebeMensagem() :: tamanho da mensagem recebida = ").append(mensagem.length()).toString());
    CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: recebeMensagem() :: dados = ").append(dados).toString());

    // cabecalho de 80 posicoes; resultado da requisicao nas posicoes 54-55
    cabecalho = mensagem.substring(0,80);
    // acaoPDV is set here, before any check, so processa's finally block can act on it even when a
    // check below throws.
    acaoPDV = recuperaAcaoPDV(cabecalho);
    resultadoRequisicao = cabecalho.substring(54,56);
    dados.setResultadoConsulta(resultadoRequisicao);
    dados.setAcaoPDV(acaoPDV);
    // The text after the 80-position header is kept in mensagemRecuperada. Its first 40 characters
    // are the impediment reason that processa shows on ERRO_CLIENTE_IMPEDIDO, and
    // preencheDadosRespostaAutorizador skips the same 40 when parsing.
    mensagemRecuperada = mensagem.substring(80);
    motivoImpedimento = mensagem.substring(80,120);
    CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: recebeMensagem() :: acaoDoPDV = ").append(acaoPDV).toString());
    CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: recebeMensagem() :: resultado da consulta = ").append(resultadoRequisicao).toString());
    // CMOS receives the header fields before validation, so it is updated even for replies that
    // are later rejected.
    setCamposAutorizacaoCMOS(cabecalho,(GerenciadorCMOS)componente.getPerifericos().getCmos());
    // Before throwing, acaoPDV is forced to "0". processa's finally block then neither returns on
    // "2" nor runs the parameterised-functions MIC on "1", and the catch block's return 2 stands.
    if(validaResultadoRequisicaoBandeirado(cabecalho)){
      acaoPDV = "0";
      throw new ExcecaoAutorizadorExternoOff();
    }
    // The checks run in this order: consistency, then the external response check (which gets the
    // open streams), then parsing. A failure at any step skips the steps after it.
    validaConsistenciaRespostaAutorizador(cabecalho);
    validaRespostaAutorizadorExterno(componente,entrada,saida,cabecalho);
    preencheDadosRespostaAutorizador(dados,mensagemRecuperada,(GerenciadorCMOS)componente.getPerifericos().getCmos(),cabecalho,dadosGarantiaComplementar);
    return dados;
  }
  
  /**
   * Returns 0 after all warranties have been handled, and 1 or 2 on the various failures. Only the
   * data built for the last warranty reaches atualizaDadosCMOS.
   */
  public int processa(Componente componente,EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
	  
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();	
    // Read once for all warranties. It is parsed with new Boolean, so only "true" in any letter
    // case turns on the undo message 068 after a communication failure.
    String param = ParametrosGeraisPDV.getDescricao("MODO_DESFAZIMENTO_TRANSACAO_AUTORIZADOR");  
    
    try{
    	// The coupon number comes from the printer and is stored in CMOS before any search. On a
    	// failure the method reports ERRO3 and returns 0, the same code as a normal end.
    	int numeroCupom = imp.getLeituraNumeroCupom();
    	CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro.processa -> numeroCupom = ").append(numeroCupom).toString());
    	cmos.setNumeroCupom(numeroCupom);
    } catch(ExcecaoNaoLocal e){
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,
          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO3");
      return 0;
    }  
    
    Transacao transacaoResgPedido = null;
    
    // Must run before the loop, because it fills garantias and gives the sale whose payments
    // supply the contract number.
    transacaoResgPedido = buscaTransacaoLocalRemota(componente);
    
    try {
      // A display failure is reported as ERRO9 and ends with 2 before any message is sent.
      control.limpaDisplay("Operador");
      control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
    } catch(ExcecaoNaoLocal ex) {
      TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
      return 2;
    }
     
    // One request per collected warranty. If garantias is empty, dados stays null and is passed as
    // null to atualizaDadosCMOS.
    int qtdProdutoFinanceiro = garantias.size();
    DadosClienteProdutoFinanceiro dados = null;
    for(int n=0;n<qtdProdutoFinanceiro;n++){
    
      ItemGarantiaComplementarExtensivel garantia = null;
      garantia = (ItemGarantiaComplementarExtensivel)garantias.get(n);
      // Fresh data for each warranty, filled from the warranty. Address fields are filled only
      // when the warranty has an address.
      dados = new DadosClienteProdutoFinanceiro();
      dados.setCodCartao(garantia.getCodigoCartao());
      dados.setNomeCliente(garantia.getNomeCliente());
      dados.setNumeroContrato(garantia.getNumeroContrato());
      dados.setChapaVendedor(garantia.getChapaVendedor());
      dados.setCodigoCartaoBand(garantia.getCodigoCartaoBandeirado());
      if(garantia.getCpfcgc()!=null)
        dados.setCpfCgc(garantia.getCpfcgc().toString());
      dados.setDataAutorizacao(garantia.getDataAutorizacao());
      dados.setDigitoCartao(garantia.getDigitoCartao());
      dados.setNsuAutorizador(garantia.getNsu());
      dados.setUfRG(garantia.getUfDocumento());
      if(garantia.getEndereco()!=null){
        dados.setBairro(garantia.getEndereco().getBairro());
        dados.setEndereco(garantia.getEndereco().toString());
        dados.setCep(garantia.getEndereco().getCEP());
        dados.setUfEnd(garantia.getEndereco().getUF());
        dados.setCidade(garantia.getEndereco().getCidade());
        dados.setLogradouro(garantia.getEndereco().getLogradouro());
      }
      // The phone is parsed only when both DDD and number are non-empty. Non-digit text throws
      // NumberFormatException, which this method does not catch.
      if(garantia.getTelefone()!=null && !garantia.getTelefone().getDDD().equals("") && !garantia.getTelefone().getNumero().equals("")){
        dados.setNumeroDDD(Integer.parseInt(garantia.getTelefone().getDDD()));
        dados.setNumeroTelefone(Long.parseLong(garantia.getTelefone().getNumero()));
      }
    
      // Cancelled warranties are skipped without opening any connection.
      if(verificaProdutoFinanceiro(garantia)){
        ConectorTCPIP conexao = null;
        int time_out_consulta = 5000;
        // Each warranty gets its own connection. A null connection ends the whole method with 2.
        conexao = inicializaConexao(componente);
        if(conexao==null) {return 2;}
       
        // Identification mode "6" ends with 2 after the connection object is created but before it
        // is opened.
        if(cmos.getModoIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente().equalsIgnoreCase("6")) {
          return 2;
        }
        try {
          CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa() :: Iniciando conexão");
          // The 5000 value is the timeout handed to abreConexao. If opening fails, the
          // identification (padded to 25) and the error are logged, PDV681 is shown, and the
          // method returns 2.
          conexao.abreConexao(time_out_consulta);
          CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa() :: Conexão iniciada");
        }
        catch (Exception e){
          CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa :: Exception :: ").append(e).toString());
          LogTrace.logTrace(".",
          "LogAcompanhamentoMensagem",
          new StringBuffer().append("Envio da Mensagem    001 :: ").append(StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(),25)).toString());
          LogTrace.logTrace(".",
          "LogAcompanhamentoMensagem",
          "Erro de comunicacao com o servidor");
          
          try{
             control.esperaVolta(MensagensPDV.getDescricao("PDV681"),"","");
          }catch (ExcecaoNaoLocal e1) {
              CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa :: ERRO ").append(e1).toString());
          }
          return 2;
        }
      
        InputStream entrada;
        OutputStream saida;
        try {
          entrada = conexao.getFluxoEntrada();
          saida = conexao.getFluxoSaida();  
        }
        catch (ExcecaoConexaoNaoEstabelecida e) {
          LogTrace.logTrace(".",
          "LogAcompanhamentoMensagem",
          new StringBuffer().append("Envio da Mensagem    001 :: ").append(StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(),25)).toString());
          LogTrace.logTrace(".",
          "LogAcompanhamentoMensagem",
          "Erro de comunicacao com o servidor :: Conexao nao estabelecida");
          try {
            conexao.fechaConexao();
          }catch(Throwable ex){}
          TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o",e,componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
          try{
             control.esperaVolta(MensagensPDV.getDescricao("PDV681"),"","");
          }catch (ExcecaoNaoLocal e1) {
              CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa :: ERRO ").append(e1).toString());
          }
          componente.trataExcecaoMic(transacaoErroUm, "ERRO28");          
          return 2;
        }  
        try {
          CSIDebug.println(" :: processa() :: enviar a mensagem ");
          // The request and the reply use the same connection, so sending must finish before the
          // read starts.
          enviaMensagemConsultaALTSA(componente,saida,cmos,garantia, transacaoResgPedido);
          CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa() :: terminou de enviar a mensagem ");
          CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa() :: vou receber a resposta da mensagem ");
          dados = recebeRetornoConsultaALTSA(componente,entrada,saida,dados,garantia,cmos);
        	  				
					// Each of the three CMOS lists is created if missing. Each warranty that
					// reaches this point appends one NSU, one date and one PDV sequential, in the
					// same order across the three lists.
					if( cmos.getNsuAutorizadorExternoNovoCartaoPresente() == null ){
						cmos.setNsuAutorizadorExternoNovoCartaoPresente(new Vector());
					}
					if( cmos.getDataAutorizadorExternoNovoCartaoPresente() == null ){
						cmos.setDataAutorizadorExternoNovoCartaoPresente(new Vector());
					}
					if( cmos.getColecaoNsuPdv() == null ){
						cmos.setColecaoNsuPdv(new Vector());
					}				
					
					cmos.getNsuAutorizadorExternoNovoCartaoPresente().add(cmos.getNsuAutorizadorExterno());
					cmos.getDataAutorizadorExternoNovoCartaoPresente().add(cmos.getDataAutorizadorExterno());
					cmos.getColecaoNsuPdv().add(this.getSequencialPDV(componente));
        	        	  
        }catch(ExcecaoDadoInvalido e){     
          // Invalid data shows PDV1052 on both displays and returns 1, unless the finally block
          // replaces that return.
          try {
            control.limpaDisplay("Ambos");
            control.esperaVolta(MensagensPDV.getDescricao("PDV1052"),"","");
            return 1;
          }catch (ExcecaoNaoLocal ef){
            return 1;
          }
        }catch(ExcecaoAutorizadorExternoOff e){     
          // Transacao ERRO
          TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o",e,componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
          
          if (new Boolean(param).booleanValue()){
            CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa :: Vai fazer desfazimento");
            try{
              this.processaMensagemDesfazimento(componente,"068");
            }catch(Exception ef){}
          } 
          return 2;
          
        }catch(IOException e){
          CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa :: IOException :: ").append(e).toString());
          try{
             control.esperaVolta(MensagensPDV.getDescricao("PDV681"),"","");
          }catch (ExcecaoNaoLocal e1) {
              CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa :: ERRO ").append(e1).toString());
          }

          // SocketTimeoutException does not extend SocketException, so the timeout branch can be
          // reached. A plain IOException logs neither line.
          if(e instanceof SocketException)
            LogTrace.logTrace(".",
                              "LogAcompanhamentoMensagem",
                              "Erro de socket");
          else if(e instanceof SocketTimeoutException)
            LogTrace.logTrace(".",
                              "LogAcompanhamentoMensagem",
                              "Time out");
          
          if (new Boolean(param).booleanValue()){
            try{
              CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa :: Vai fazer desfazimento");
              this.processaMensagemDesfazimento(componente,"068");
            }catch(Exception ef){}
          }
          return 2;
        }catch(ExcecaoParametroInvalido e){
          // A valid ping code shows its message, closes the connection and returns 1.
          if(e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))){
            try{
              control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),"","");
            }catch(ExcecaoNaoLocal enl){}
          try{
             CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: Fechando conexao (1)");
             conexao.fechaConexao();
           }catch(Throwable ex){}
           return 1;
          }if(e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")){
 		   try{
 			     control.imprimeDisplayOperador(this.motivoImpedimento, "",new String[] {"VOLTA","ENTRA"});
 				 control.leDados(new long[] {1});
 				 dados = new DadosClienteProdutoFinanceiro();
 			     dados.setAcaoPDV(this.acaoPDV);
 			     dados.setResultadoConsulta(resultadoRequisicao);
 			     this.preencheDadosRespostaAutorizador(dados,this.mensagemRecuperada,cmos,cabecalho,garantia);
 		   }catch(Exception enl){}  
 		   try{
 			   CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: Fechando conexao (2)");
 		       conexao.fechaConexao();
 		   }catch(Throwable ex){}
 		  }else if(e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException")){
              try{
            	LogTrace.logTrace(".",
    			                  "LogAcompanhamentoMensagem",
    			                  "Resposta autorizador inconsistente");
    		    control.esperaVolta(MensagensPDV.getDescricao("PDV801"),"","");
              }catch(Exception e1){}
            try{  
              CSIDebug.println("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: Fechando conexao (3)");
              conexao.fechaConexao();
              return 1;
            }catch(Throwable ex){}
              return 1;
            }
         } catch(Exception e){
              CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: processa  : Exception ").append(e.getCause()).toString());
              CSIDebug.println(e);
              try{
                // Any other exception closes the connection and picks a message from its cause:
                // year PDV256, month PDV255, day PDV254, IO PDV801, authorizer off PDV681.
                // Anything else, including exceptions with no cause, shows PDV801. Each case
                // returns 1.
                conexao.fechaConexao();
              }catch(Throwable ex){}
              try{
                if(e.getCause() instanceof ExcecaoAnoInvalido){
                  control.esperaVolta(MensagensPDV.getDescricao("PDV256"),"","");
                  return 1;
                }
                else if (e.getCause() instanceof ExcecaoMesInvalido){
                  control.esperaVolta(MensagensPDV.getDescricao("PDV255"),"","");
                  return 1;
                }
                else if (e.getCause() instanceof ExcecaoDiaInvalido){
                  control.esperaVolta(MensagensPDV.getDescricao("PDV254"),"","");
                  return 1;   
                }
                else if (e.getCause() instanceof IOException){
                  LogTrace.logTrace(".",
                                    "LogAcompanhamentoMensagem",
                                    "Resposta autorizador inconsistente");
                  control.esperaVolta(MensagensPDV.getDescricao("PDV801"),"","");
                  return 1;
                }
                else if(e.getCause() instanceof ExcecaoAutorizadorExternoOff){
                  control.esperaVolta(MensagensPDV.getDescricao("PDV681"),"","");
                  return 1;
                }
                LogTrace.logTrace(".",
                                  "LogAcompanhamentoMensagem",
                                  "Resposta autorizador inconsistente");
                control.esperaVolta(MensagensPDV.getDescricao("PDV801"),"","");
                return 1;
              }
              catch(ExcecaoNaoLocal e2){ return 1;}
          }finally{
            // A return in this finally replaces any return or pending exception from the try or
            // catch blocks. Action "2" always ends with 1, and action "1" ends with 1 when the
            // parameterised-functions MIC answers non-zero. acaoPDV may still hold a value from an
            // earlier reply if this one failed before it was read.
            CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro :: ACAO PDV - ").append(this.acaoPDV).toString());
            if(acaoPDV!=null && acaoPDV.equalsIgnoreCase("2")){
              return 1;
            }
            if(acaoPDV!=null && acaoPDV.equalsIgnoreCase("1")){
              int resposta = new MicAutorizacaoFuncoesParametrizadas().processa(componente, evento, macroOperacao);
              if(resposta!=0) return 1;
          }
                
         }
         
         try{
           // Reached only when nothing above returned: the connection is closed before the next
           // warranty.
           if(conexao.estabelecida()) 
            conexao.fechaConexao();
         }catch(ExcecaoConexaoNaoEstabelecida e){       
          TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o",e,componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
          return 1;
         }
       }
     }
    // Receives only the data built for the last warranty, or null when no warranty was collected.
    atualizaDadosCMOS(componente,dados);
    return 0;  
  }
 
  private void preencheDadosRespostaAutorizador(DadosClienteProdutoFinanceiro dados,String mensagem,GerenciadorCMOS cmos,String cabecalho,ItemGarantiaComplementarExtensivel dadosGarantiaComplementar) throws Exception{
    
      // The NSU takes header positions 57 to 65. posicao+=9 is evaluated inside the call, so the
      // date then takes the 14 positions from 66 to 79.
      int posicao = 57;
      String nsuAutorizador = cabecalho.substring(posicao,posicao+=9);
      // The new NSU and date overwrite the original authorization values on the warranty item
      // itself.
      dadosGarantiaComplementar.setNsuAutorizacao(nsuAutorizador);
      dadosGarantiaComplementar.setDataAutorizacao(cabecalho.substring(posicao,posicao+14));
     
      // The client data is built in a new object and stored in CMOS. The dados argument is left
      // unchanged.
      DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro = new DadosClienteProdutoFinanceiro();
      // The first 40 body characters are the same text processa shows as the impediment reason.
      // They are skipped here.
      String strTamanhoLinha = mensagem.substring(0,40);
      mensagem = mensagem.substring(40);
      
      // The 13-digit card code and its digit are joined. For example, "1234567890123" and "4" give
      // "12345678901234".
      String codCartao = mensagem.substring(0,13);
      mensagem = mensagem.substring(13);
      
      String digitoCartao = mensagem.substring(0,1);
      mensagem = mensagem.substring(1);
      
      dadosClienteProdutoFinanceiro.setCodCartao(codCartao + digitoCartao);
     
      String codigoCartaoBand = mensagem.substring(0,19);
      mensagem = mensagem.substring(19);
      dadosClienteProdutoFinanceiro.setCodigoCartaoBand(codigoCartaoBand);
      
      String codigoDocumento = mensagem.substring(0,2);
      mensagem = mensagem.substring(2);
        
      String numeroDocumento = mensagem.substring(0,30);
      mensagem = mensagem.substring(30);
      
      // Document code "02" fills CPF/CGC and "01" fills RG. Any other code discards the
      // 30-character number.
      if(codigoDocumento.equals("02")) //CPF
        dadosClienteProdutoFinanceiro.setCpfCgc(numeroDocumento);
      else if(codigoDocumento.equals("01"))
        dadosClienteProdutoFinanceiro.setRg(numeroDocumento);
    
      String ufDocumento = mensagem.substring(0,2);
      mensagem = mensagem.substring(2);
      dadosClienteProdutoFinanceiro.setUfRG(ufDocumento);
      
      // The policy, validity, coupon and filler fields are read only to move past them. A body
      // shorter than the 213 characters consumed here throws StringIndexOutOfBoundsException,
      // which processa answers with PDV801.
      String instApolice = mensagem.substring(0,6);
      mensagem = mensagem.substring(6);
      
      String numeroApolice = mensagem.substring(0,50);
      mensagem = mensagem.substring(50);
      
      String dataValidadePlano = mensagem.substring(0,10);
      mensagem = mensagem.substring(10);
      
      String numeroCupomVendedor = mensagem.substring(0,20);
      mensagem = mensagem.substring(20);
      
      String filler = mensagem.substring(0,20);
      mensagem = mensagem.substring(20);
      
      // Replaces any client data CMOS held for an earlier warranty.
      cmos.setDadosClienteProdutoFinanceiro(dadosClienteProdutoFinanceiro);
  }


 
  /**
   * Metodo construtor
   */
  public MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro() {
    super();
  }
 /**
  * Verifica se a garantia deve ser enviada ao autorizador.
  * @param garantia Garantia a verificar.
  * @return boolean Retorna false se a garantia estiver cancelada e true caso contrario.
  */ 
   
  public boolean verificaProdutoFinanceiro(ItemGarantiaComplementarExtensivel garantia){
    // The comparison ignores case, while obterItemGarantiaComplementar checks the registered
    // item's status with an exact match on "cancelada".
    if( garantia.getStatus().equalsIgnoreCase("cancelada")){
      return false;
    }
    return true;
  }
  
  /**
   * Finds the sale for the CMOS order in the local log, using the store code, the movement date
   * and the order number padded with '0' to 10 characters. Every failure is swallowed and gives
   * null.
   */
  private TransVendaComPedido buscaPedido(Componente componente,PedidoVenda pedidoVenda,GerenciadorCMOS cmos,PDV pdv){
	  
    TransVendaComPedido trans = null;
	CADBancoTransacoes cadBanco;
	TLogVenda tlogVenda;
    
    try{
      ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
      cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
      cadBanco.beginTransaction(6);
      tlogVenda = concentrador.getCadastroTransacoesVenda();
      
      try{
        trans= tlogVenda.buscaTransacaoPedido(pdv.getConfiguracao().getCodigoLoja(),pdv.getDataMovimento(),StringUtil.completaString((""+pedidoVenda.getNumeroPedido()),10,'0',true));
        	// The change value is copied to CMOS only when it is greater than zero.
        	if(trans != null && trans.getTroco() != null && trans.getTroco().getValor().greater(CSIBigDecimal.ZERO)){
        		cmos.setTrocoRecebimento(trans.getTroco().getValor());
        	}
        	cadBanco.commitTransaction();

      }catch(Exception e){
        // A failed search rolls back. If the rollback itself fails, the outer catch swallows it
        // and null is returned.
        cadBanco.rollbackTransaction();
      }
    }catch(Exception e){}

    // null here leaves buscaTransacaoLocalRemota with nothing to collect, so processa sends no
    // request.
    return trans;
  }
  
}
