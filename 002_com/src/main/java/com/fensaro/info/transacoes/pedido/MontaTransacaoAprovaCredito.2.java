package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import java.util.Vector;

/**
 * Applies change data (Dado* objects) onto existing receipts, exception reports and order items.
 * Each field changes only when its Dado wrapper is non-null and getAltera() is true, so an absent
 * field leaves the target value as it is.
 */
public class MontaTransacaoAprovaCredito implements IntManutencaoDados {

	/**
	 * @param dado dado com as alteracoes a serem atribuidas ao recebimento.
	 * @param recebimento recebimento que recebera as alteracoes.
	 * @return recebimento com alteracoes correspondentes ao dado.
	 * @throws ExcecaoDadoInvalido
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido{
	    // A null dado returns the receipt untouched. No field and no type check is applied.
	    if( dado != null ) {
	        /* Altera o valor do recebimento de acordo com o dado associado. */
	        if( dado.getValor()!=null && dado.getValor().getAltera() ) {
	            recebimento.setValor(dado.getValor().getValor());
	        }
	        /* Altera o código do recebimento de acordo com o dado associado. */
	        if( dado.getCodigo()!=null && dado.getCodigo().getAltera() ) {
	            recebimento.setCodigo(dado.getCodigo().getValor());
	        }
	        /* Altera a data do recebimento de acordo com o dado associado. */
	        if( dado.getData()!=null && dado.getData().getAltera() ) {
	            try {
	                recebimento.setData(dado.getData().getValor());
	            } catch (ExcecaoDataInvalida e) {
	                // Date errors are rethrown as ExcecaoDadoInvalido, so callers only handle that
	                // one exception type from this method.
	                throw new ExcecaoDadoInvalido(e);
	            }
	        }
	        /* Altera a flag de acatado do recebimento
	         * de acordo com o dado associado.
	         */
	        if( dado.getFlagAcatado()!=null && dado.getFlagAcatado().getAltera()) {
	            recebimento.setAcatado(dado.getFlagAcatado().getValor());
	        }
	        /* Altera os elementos do vetor de autorizacoes de recebimento
	         * de acordo com o dado associado.
	         */
	        if (dado.getAutorizacaoRecebimento()!=null && dado.getAutorizacaoRecebimento().getAltera() && dado.getAutorizacaoRecebimento().getValor()!=null){
	            Vector vAut = dado.getAutorizacaoRecebimento().getValor();
	            for (int i=0; i<vAut.size(); i++){
	                DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
	                // "alteracao" runs both branches: first it deletes the entry by key, then it
	                // includes the new value. The delete must come first, or the include would hit
	                // the existing key and raise ExcecaoObjetoJaExistente. A key that is missing
	                // on delete makes the whole change fail with ExcecaoDadoInvalido.
	                if (((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
	                    try{
	                        recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
	                    } catch (ExcecaoObjetoInexistente e){
	                        throw new ExcecaoDadoInvalido(e);
	                    }
	                }
	                // Plain "inclusao" of a key that is already present fails. Any other operation
	                // string matches neither branch and is ignored.
	                if (((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
	                    try{
	                        recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
	                    } catch (ExcecaoObjetoJaExistente e){
	                        throw new ExcecaoDadoInvalido(e);
	                    }
	                }
	            }
	        }
	        /* Altera os campos do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	        if( dado instanceof DadoRecebimentoCheque ) {
	            DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
	            if( recebimento instanceof RecebimentoCheque ) {
	                RecebimentoCheque recCheque = (RecebimentoCheque) recebimento;
	                if( dadoRecCheque.getAgencia()!=null && dadoRecCheque.getAgencia().getAltera() ) {
	                    recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
	                }
	                /* Altera os elementos do vetor autenticacao a partir do vetor getAutenticacao. */
	                if (dadoRecCheque.getAutenticacao()!=null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor()!=null) {
	                    Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
	                    for (int i=0; i<vAutent.size(); i++){
	                        DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
	                        // Entries that are null, or that lack a code or an operation type, are
	                        // skipped without error.
	                        if (opAutent!=null && ((DadoOpcaoVetor)opAutent).getCodigo()!=null && ((DadoOpcaoVetorGeral)opAutent).getTipoOperacao()!=null){
	                            if (((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("inclusao")){
	                                String arrayAtual[] = recCheque.getAutenticacao();
	                                String novoArray[] = null;
	                                if (arrayAtual != null){
	                                    // Inclusion grows the array by one and appends the code at
	                                    // the end. For example, ["A","B"] plus "C" gives
	                                    // ["A","B","C"]. Null slots in the old array are carried
	                                    // over as null at the same index.
	                                    novoArray = new String [arrayAtual.length +1];
	                                    for (int j=0; j<arrayAtual.length; j++){
	                                        if (arrayAtual[j] != null)
	                                            novoArray[j] = arrayAtual[j] ;
	                                    }
	                                } else {
	                                    // With no current array, the result holds only the new
	                                    // code.
	                                    novoArray = new String [1];
	                                }
	                                novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
	                                recCheque.setAutenticacao(novoArray);
	                            } else if (((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("exclusao")){
	                                String arrayAtual[] = recCheque.getAutenticacao();
	                                String novoArray[] = null;
	                                int novoTamanho = 0;
	                                if (arrayAtual != null){
	                                    // Exclusion drops every entry equal to the code, and also
	                                    // drops null slots. For example, ["A",null,"B","A"] minus
	                                    // "A" leaves ["B"] after compaction.
	                                    novoArray = new String [arrayAtual.length];
	                                    for (int j=0; j<arrayAtual.length; j++){
	                                        if (arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo())){
	                                            novoArray[j] = arrayAtual[j] ;
	                                            novoTamanho++;
	                                        }
	                                    }
	                                }
	                                // When no entry survives, or there was no current array,
	                                // setAutenticacao is not called and the receipt keeps its
	                                // current array.
	                                if (novoTamanho!=0) {
	                                    String arrayFinal[] = new String [novoTamanho];
	                                    int cont = 0;
	                                    // Copies the survivors in their original order into an
	                                    // array of exactly novoTamanho slots.
	                                    for (int j=0; j<novoArray.length; j++){
	                                        if (novoArray[j] != null){
	                                            arrayFinal[cont] = novoArray[j] ;
	                                            cont++;
	                                        }
	                                    }
	                                    recCheque.setAutenticacao(arrayFinal);
	                                }
	                            }
	                        }
	                    }
	                }
	                /* Altera o campo banco do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getBanco()!=null && dadoRecCheque.getBanco().getAltera() ) {
	                    recCheque.setBanco(dadoRecCheque.getBanco().getValor());
	                }
	                /* Altera o campo codigoCliente do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getCodigoCliente()!=null && dadoRecCheque.getCodigoCliente().getAltera() ) {
	                    recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
	                }
	                /* Altera o campo compensacao do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getCompensacao()!=null && dadoRecCheque.getCompensacao().getAltera() ) {
	                    recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
	                }
	                /* Altera o campo confirmacao do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getConfirmacaoTelefone()!=null && dadoRecCheque.getConfirmacaoTelefone().getAltera() ) {
	                    recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
	                }
	                /* Altera o campo conta do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getConta()!=null && dadoRecCheque.getConta().getAltera() ) {
	                    recCheque.setConta(dadoRecCheque.getConta().getValor());
	                }
	                /* Altera o campo dataNascimento do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getDataNascimentoCliente()!=null && dadoRecCheque.getDataNascimentoCliente().getAltera() ) {
	                    recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
	                }
	                /* Altera o campo ddd do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getDdd()!=null && dadoRecCheque.getDdd().getAltera() ) {
	                    recCheque.setDdd(dadoRecCheque.getDdd().getValor());
	                }
	                /* Altera o campo fone do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getFone()!=null && dadoRecCheque.getFone().getAltera() ) {
	                    recCheque.setFone(dadoRecCheque.getFone().getValor());
	                }
	                /* Altera o campo identificacaoPessoa do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getIdentificacaoPessoa()!=null && dadoRecCheque.getIdentificacaoPessoa().getAltera() ) {
	                    recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
	                }
	                /* Altera o campo nomeCliente do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getNomeCliente()!=null && dadoRecCheque.getNomeCliente().getAltera() ) {
	                    recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
	                }
	                /* Altera o campo numCheque do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getNumCheque()!=null && dadoRecCheque.getNumCheque().getAltera() ) {
	                    recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
	                }
	                /* Altera o campo numeroIdentidade do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getNumeroIdentidade()!=null && dadoRecCheque.getNumeroIdentidade().getAltera() ) {
	                    recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
	                }
	                /* Altera o campo origem documento do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getOrigemDocumento()!=null && dadoRecCheque.getOrigemDocumento().getAltera() ) {
	                    recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
	                }
	                /* Altera o campo tipo de cartao do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getTipoCartao()!=null && dadoRecCheque.getTipoCartao().getAltera() ) {
	                    recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
	                }
	                // The receipt passed in is returned, changed in place, when the types match.
	                recebimento = recCheque;
	            }
	            else {
	                // When the receipt is not a cheque receipt, it is replaced by one built fresh
	                // from dado. Changes made above to value, code, date and the other shared
	                // fields are then not kept on the returned object.
	                recebimento = montaDadosRecebimento(dado);
	            }
	        } else if( dado instanceof DadoRecebimentoDinheiro ) {
	            // recebimento em dinheiro nao possui campos proprios a alterar
	        } else if( dado instanceof DadoRecebimentoGenerico ) {
	            DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
	            if( recebimento instanceof RecebimentoGenerico ) {
	                RecebimentoGenerico recGenerico = (RecebimentoGenerico) recebimento;
	                /* Altera o idCliente do recebimento genérico. */
	                if( dadoRecGenerico.getIdCliente()!=null
	                    && dadoRecGenerico.getIdCliente().getAltera() ) {
	                    recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
	                }
	                /* Altera os elementos do vetor de Dados Genericos
	                 * de acordo com o DadoRecebimentoGenerico associado.
	                 */
	                if (dadoRecGenerico.getDados()!=null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor()!=null){
	                    Vector vDados = dadoRecGenerico.getDados().getValor();
	                    for (int i = 0; i < vDados.size(); i++) {
	                        // Null entries in the generic data vector are skipped. Non-null
	                        // entries must carry an operation type.
	                        if( vDados.get(i) != null ) {
	                            DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
	                            // Same delete-then-include order as the authorization vector, so
	                            // that "alteracao" replaces the entry under its key.
	                            if ( ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("exclusao")
	                                 || ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
	                                try{
	                                    recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
	                                } catch (ExcecaoObjetoInexistente e) {
	                                    throw new ExcecaoDadoInvalido(e);
	                                }
	                            }
	                            if (((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("inclusao")
	                                || ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")) {
	                                try{
	                                    recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
	                                } catch (ExcecaoObjetoJaExistente e) {
	                                    throw new ExcecaoDadoInvalido(e);
	                                }
	                            }
	                        }
	                    }
	                }
	                recebimento = recGenerico;
	            }
	            else {
	                // A receipt that does not match the type is rebuilt from dado, as in the
	                // cheque branch.
	                recebimento = montaDadosRecebimento(dado);
	            }
	        } else if( dado instanceof DadoRecebimentoTEF ) {
	            DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF) dado;
	            // The receipt is assumed to be a RecebimentoTEF whenever dado is a TEF dado. Any
	            // other receipt type raises ClassCastException here, before the type check below.
	            RecebimentoTEF recTEF = (RecebimentoTEF) recebimento;
	            /* Altera o ParamsTransCTF  */
	            if (dadoTEF.getParamTrans() != null && dadoTEF.getParamTrans().getAltera()){
	                recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(),recTEF.getParamTrans()));
	            }
	            /* Altera o RespostaCTF  */
	            if (dadoTEF.getRespostaCTF() != null && dadoTEF.getRespostaCTF().getAltera()){
	                // The altered response is cast to RespostaCTF, so alteraRetornoOperacaoTEF
	                // must return that type for this field.
	                recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));
	            }
	            /* Atualiza o recebimento com o recebimento TEF alterado  */
	            recebimento = recTEF;
	            if( dado instanceof DadoRecebimentoTEFCreditoMagnetico ) {
	                if( recebimento instanceof RecebimentoTEFCreditoMagnetico ) {
	                    DadoRecebimentoTEFCreditoMagnetico dadoCredito = (DadoRecebimentoTEFCreditoMagnetico)dado;
	                    if( dadoCredito.getNumParcelas()!=null ){
	                        dadoCredito.getNumParcelas().getValor();
	                    }
	                } else {
	                    // A credit dado on a receipt that is not a credit receipt rebuilds the
	                    // receipt from dado. This drops the ParamTrans and RespostaCTF changes
	                    // applied just above.
	                    recebimento = montaDadosRecebimento(dado);
	                }
	            } else if( dado instanceof DadoRecebimentoTEFDebitoMagnetico ){
	                // nada a fazer
	            }

	            // Runs last, so whenever dado carries ParamTrans, the params built from dado
	            // replace both the altered params set earlier and those of a rebuilt receipt. A
	            // null result from montaParamsTransCTF keeps what is already set.
	            if (((DadoRecebimentoTEF)dado).getParamTrans() != null ){
	                ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
	                if( params != null )
	                    ((RecebimentoTEF)recebimento).setParamTrans(params);
	            }
	        }
	    }
	    return recebimento;
	}

	/**
	*Altera informe excecao.
	*@param infoExcecao informe excecao
	*@param dadoInformeExcecao dado com alteracoes
    */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
        // The complement is only overwritten with a non-null value. Null is never written through,
        // even when altera is set.
        if( dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null ) {
		    if( dadoInformeExcecao.getComplemento().getAltera() ) {
		        infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor() );
		    }
        }
        if( dadoInformeExcecao.getInformacoesDetalhe() != null
                && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null
                && dadoInformeExcecao.getInformacoesDetalhe().getAltera() ) {
            Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
            // This code expects the report to already hold a non-null details array. Only
            // "inclusao" entries are applied; other operations leave the details as they are.
            String detalhesOriginal[] = infoExcecao.getInformacoesDetalhe();
            String newDetalhes[] = detalhesOriginal;
            for( int i = 0; i < detalhes.size(); i++ ) {
                DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
                if( detalhe != null && detalhe.getValor() != null && ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao") ) {
                    // reaproveita o array quando ele tem uma unica posicao vazia
                    if( newDetalhes.length != 1 || newDetalhes[0] != null )
                        newDetalhes = new String[newDetalhes.length + 1];
                    // Copies the previous entries into the new array. detalhesOriginal is then
                    // moved forward, so each later inclusion appends after the earlier ones.
                    for( int j = 0; j < newDetalhes.length - 1; j++ ) {
                        newDetalhes[j] = detalhesOriginal[j];
                    }
                    newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
                    detalhesOriginal = newDetalhes;
                }
            }
            // When no entry was an inclusion, the same array is set back unchanged.
            infoExcecao.setInformacoesDetalhe(newDetalhes);
        }
	}                                       

	/**
	*Altera um item de Pedido
	* @param dado dados que devem ser alterados
	* @param item item que recebera as alteracoes
	* @return ItemPedido alterado
	*/
	private ItemPedido alteraItemPedido(DadoItemPedido dado, ItemPedido item) throws ExcecaoDadoInvalido{
	    // A null dado returns the item unchanged.
	    if (dado != null){
	        /* Altera o formaEntrega  */
	        if (dado.getFormaEntrega()!=null&& dado.getFormaEntrega().getAltera())
	            item.setFormaEntrega(dado.getFormaEntrega().getValor());
	        /* Altera o Montadora  */
	        if (dado.getMontadora()!=null&& dado.getMontadora().getAltera())
	            item.setMontadora(dado.getMontadora().getValor());
	        /* Altera o NomeVendedor  */
	        if (dado.getNomeVendedor()!=null&& dado.getNomeVendedor().getAltera())
	            item.setNomeVendedor(dado.getNomeVendedor().getValor());
	        /* Altera o Vendedor  */
	        if (dado.getVendedor()!=null&& dado.getVendedor().getAltera()){
	            // The seller key is built from the string form of the value, so the value must be
	            // non-null when altera is set.
	            ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
	            item.setVendedor(vendedor);
	        }
	        /* Altera o ItemTransacao */
	        if (dado.getItem()!=null&& dado.getItem().getAltera()){
	            try{
	                // An invalid item transaction is rethrown as ExcecaoDadoInvalido, keeping a
	                // single checked exception for callers.
	                item.setItem(alteraItemTransacao(dado.getItem(), item.getItem()));
	            }catch(ExcecaoItemInvalido e){
	                throw new ExcecaoDadoInvalido(e);
	            }
	        }
	        /* Altera a opcao do ItemComOpcao */
	        if (dado instanceof DadoItemComOpcao){
	            // The option is only altered when both the dado and the item carry an option. It
	            // is applied recursively, so nested options follow the same rules.
	            if (item instanceof ItemComOpcao){
	                if (((DadoItemComOpcao)dado).getOpcao()!=null && ((DadoItemComOpcao)dado).getOpcao().getAltera()){
	                    try{
	                        ((ItemComOpcao)item).setOpcao(alteraItemPedido(((DadoItemComOpcao)dado).getOpcao(), ((ItemComOpcao)item).getOpcao()));
	                    }catch(ExcecaoItemPedidoInvalido e){
	                        throw new ExcecaoDadoInvalido(e);
	                    }
	                }
	            }
	        }
	    }
	    // The same item instance passed in is returned, with its fields changed in place.
	    return item;
	}

}
