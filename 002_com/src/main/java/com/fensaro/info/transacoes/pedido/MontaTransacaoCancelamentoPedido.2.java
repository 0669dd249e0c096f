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

public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados{

	/**
	 * Applies the fields of dado whose altera flag is set onto recebimento, then returns it. The
	 * returned object may be a newly built one, so callers must use the return value. A null dado
	 * returns recebimento unchanged.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado,DadosRecebimento recebimento
			) throws ExcecaoDadoInvalido{
		if(dado!=null){
			// Each field is copied only when it is present and marked altera, so fields that are
			// absent or unflagged keep their current value.
			if(dado.getValor()!=null && ((Dado)dado.getValor()).getAltera())
				recebimento.setValor(dado.getValor().getValor());
			if(dado.getCodigo()!=null && ((Dado)dado.getCodigo()).getAltera())
				recebimento.setCodigo(dado.getCodigo().getValor());
			if(dado.getData()!=null && ((Dado)dado.getData()).getAltera()){
				try {recebimento.setData(dado.getData().getValor());}
				catch (ExcecaoDataInvalida e) {throw new ExcecaoDadoInvalido(e);}
			}
			if(dado.getFlagAcatado()!=null && ((Dado)dado.getFlagAcatado()).getAltera())
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			if(dado.getAutorizacaoRecebimento()!=null && dado.getAutorizacaoRecebimento().getAltera()){
				if(dado.getAutorizacaoRecebimento().getValor()!=null){
					Vector vAut = dado.getAutorizacaoRecebimento().getValor();
					for(int i = 0;i < vAut.size();i++){
						DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
						// "alteracao" runs as a delete followed by an include. The delete must
						// come first or the include would find the same key still present and fail
						// as already existing.
						if(((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("exclusao") ||
								((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
							// Deleting a key that is not there aborts the whole update with
							// ExcecaoDadoInvalido, and the changes already applied stay in place.
							try {recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());}
							catch (ExcecaoObjetoInexistente e)
							{throw new ExcecaoDadoInvalido(e);}
						}
						if(((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("inclusao") ||
								((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
							try {recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());}
							catch (ExcecaoObjetoJaExistente e)
							{throw new ExcecaoDadoInvalido(e);}
						}
					}
				}
			}
			// When the stored receipt is not of the matching subtype, the receipt is rebuilt from
			// dado instead of patched.
			if(dado instanceof DadoRecebimentoCheque){
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
				if(recebimento instanceof RecebimentoCheque){
					RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
					if(dadoRecCheque.getAgencia()!=null && ((Dado)dadoRecCheque.getAgencia()).getAltera())
						recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
					if(dadoRecCheque.getAutenticacao()!=null && dadoRecCheque.getAutenticacao().getAltera()){
						if(dadoRecCheque.getAutenticacao().getValor()!=null){
							Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
							for(int i = 0;i < vAutent.size();i++){
								DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
								if(opAutent!=null){
									if(((DadoOpcaoVetor)opAutent).getCodigo()!=null && 
											((DadoOpcaoVetorGeral)opAutent).getTipoOperacao()!=null){
										// Inclusion appends the code to a copy one slot longer.
										// For example, ["A","B"] plus "C" becomes ["A","B","C"].
										if(((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("inclusao")){
											String[] arrayAtual = recCheque.getAutenticacao();
											String[] novoArray = null;
											if(arrayAtual!=null){
												novoArray = new String[arrayAtual.length + 1];
												for(int j = 0;j < arrayAtual.length;j++){
													// Null slots in the current array stay null in the
													// copy, and the new code always goes in the last
													// slot.
													if(arrayAtual[j]!=null){  
														novoArray[j] = arrayAtual[j];
													}
												}
											}
											else novoArray = new String[1];
											novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
											recCheque.setAutenticacao(novoArray);
										}
										else if(((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("exclusao")){
											String[] arrayAtual = recCheque.getAutenticacao();
											String[] novoArray = null;
											int novoTamanho = 0;
											if(arrayAtual!=null){
												novoArray = new String[arrayAtual.length];
												for(int j = 0;j < arrayAtual.length;j++){
													if(arrayAtual[j]!=null)
														if(! arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo())){
															novoArray[j] = arrayAtual[j];
															novoTamanho++;
														}}}
											if(novoTamanho!=0){
												// compacta as posições restantes, pulando as removidas
												String[] arrayFinal = new String[novoTamanho];
												int cont = 0;
												for(int j = 0;j < novoArray.length;j++){
													if(novoArray[j]!=null){
														arrayFinal[cont] = novoArray[j];
														cont++;}}
												recCheque.setAutenticacao(arrayFinal);}}}}}}}
					if(dadoRecCheque.getBanco()!=null && ((Dado)dadoRecCheque.getBanco()).getAltera())
						recCheque.setBanco(dadoRecCheque.getBanco().getValor());
					if(dadoRecCheque.getCodigoCliente()!=null && ((Dado)dadoRecCheque.getCodigoCliente()).getAltera())
						recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
					if(dadoRecCheque.getCompensacao()!=null && ((Dado)dadoRecCheque.getCompensacao()).getAltera())
						recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
					if(dadoRecCheque.getConfirmacaoTelefone()!=null && ((Dado)dadoRecCheque.getConfirmacaoTelefone()).getAltera())
						recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
					if(dadoRecCheque.getConta()!=null && ((Dado)dadoRecCheque.getConta()).getAltera())
						recCheque.setConta(dadoRecCheque.getConta().getValor());
					if(dadoRecCheque.getDataNascimentoCliente()!=null && ((Dado)dadoRecCheque.getDataNascimentoCliente()).getAltera())
						recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
					if(dadoRecCheque.getDdd()!=null && ((Dado)dadoRecCheque.getDdd()).getAltera())
						recCheque.setDdd(dadoRecCheque.getDdd().getValor());
					if(dadoRecCheque.getFone()!=null && ((Dado)dadoRecCheque.getFone()).getAltera())
						recCheque.setFone(dadoRecCheque.getFone().getValor());
					if(dadoRecCheque.getIdentificacaoPessoa()!=null && ((Dado)dadoRecCheque.getIdentificacaoPessoa()).getAltera())
						recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
					if(dadoRecCheque.getNomeCliente()!=null && ((Dado)dadoRecCheque.getNomeCliente()).getAltera())
						recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
					if(dadoRecCheque.getNumCheque()!=null && ((Dado)dadoRecCheque.getNumCheque()).getAltera())
						recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
					if(dadoRecCheque.getNumeroIdentidade()!=null && ((Dado)dadoRecCheque.getNumeroIdentidade()).getAltera())
						recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
					if(dadoRecCheque.getOrigemDocumento()!=null && ((Dado)dadoRecCheque.getOrigemDocumento()).getAltera())
						recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
					if(dadoRecCheque.getTipoCartao()!=null && ((Dado)dadoRecCheque.getTipoCartao()).getAltera())
						recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
					// After the cheque fields are set, the patched object itself becomes the
					// result.
					recebimento = recCheque;}
				else recebimento = montaDadosRecebimento(dado);}
			else if(dado instanceof DadoRecebimentoDinheiro){
				//Não faz nada pois não tem alteração-----------------------------------------------------------//
			}
			else if(dado instanceof DadoRecebimentoGenerico){
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
				if(recebimento instanceof RecebimentoGenerico){
					RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;
					if(dadoRecGenerico.getIdCliente()!=null && ((Dado)dadoRecGenerico.getIdCliente()).getAltera())
						recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
					if(dadoRecGenerico.getDados()!=null && dadoRecGenerico.getDados().getAltera()){
						if(dadoRecGenerico.getDados().getValor()!=null){
							Vector vDados = dadoRecGenerico.getDados().getValor();
							for(int i = 0;i < vDados.size();i++){
								if(vDados.get(i)!=null){
									DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
									// Same order as for authorizations: for "alteracao", delete
									// the old generic entry before including the new one.
									if(((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("exclusao") ||
											((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
										try {recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());}
										catch (ExcecaoObjetoInexistente e){throw new ExcecaoDadoInvalido(e);}}
									if(((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("inclusao") ||
											((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
										try {recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());}
										catch (ExcecaoObjetoJaExistente e){throw new ExcecaoDadoInvalido(e);}
									}
								}
							}
						}
					}
					recebimento = recGenerico;}
				else{recebimento = montaDadosRecebimento(dado);}
			}
			else if(dado instanceof DadoRecebimentoTEF){
				DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dado;
				// The cast assumes any TEF dado pairs with a stored RecebimentoTEF, so a receipt
				// of another type throws ClassCastException here.
				RecebimentoTEF recTEF = (RecebimentoTEF)recebimento;
				if(dadoTEF.getParamTrans()!=null && ((Dado)dadoTEF.getParamTrans()).getAltera())
					recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(),recTEF.getParamTrans()));
				if(dadoTEF.getRespostaCTF()!=null && ((Dado)dadoTEF.getRespostaCTF()).getAltera())
					recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(),recTEF.getRespostaCTF()));
				recebimento = recTEF;
				// A magnetic-credit dado against a receipt that is not credit-magnetic replaces
				// the patched TEF object with a fresh one built from dado.
				if(dado instanceof DadoRecebimentoTEFCreditoMagnetico){
					if(recebimento instanceof RecebimentoTEFCreditoMagnetico){
						if(((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas()!=null)
							((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
					}
					else{
						recebimento = montaDadosRecebimento(dado);}
				}
				else if(dado instanceof DadoRecebimentoTEFDebitoMagnetico){}
				// This runs after the patch above. Whenever dado carries paramTrans, a newly built
				// ParamsTransCTF replaces the result of alteraParamsTransCTF, as long as it is not
				// null.
				if( ((DadoRecebimentoTEF)dado).getParamTrans() != null ){
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
					if(params != null)
						((RecebimentoTEF)recebimento).setParamTrans(params);
				}
			}
		}
		return recebimento;
	}
	/**
	 * Applies the complement and appends the detail lines from dadoInformeExcecao to infoExcecao.
	 * Only "inclusao" entries with a non-null value are handled.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if((dadoInformeExcecao.getComplemento()!=null) && (dadoInformeExcecao.getComplemento().getValor()!=null))
			if(((Dado)dadoInformeExcecao.getComplemento()).getAltera())
				infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		if(dadoInformeExcecao.getInformacoesDetalhe()!=null){
			if( (dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null) && 
					(dadoInformeExcecao.getInformacoesDetalhe().getAltera()) ){
				Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				String detalhesOriginal [] = infoExcecao.getInformacoesDetalhe();
				String newDetalhes [] = detalhesOriginal;
				for(int i=0 ; i < detalhes.size() ; i++){
					DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
					if( (detalhe != null) && (detalhe.getValor() != null) ){
						if( ( ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao") )){
							// A one-element array whose only slot is null counts as empty. The
							// first detail then fills that slot instead of growing the array.
							// Example: [null] plus "x" gives ["x"], and then adding "y" gives
							// ["x","y"].
							if(( newDetalhes.length != 1) || (newDetalhes[0] != null) ){
								newDetalhes = new String[ newDetalhes.length+1 ];
							}
							for(int j =0 ; j < newDetalhes.length-1 ; j++){
								// This copies from detalhesOriginal, which points to the previous
								// result after each inclusion, so later appends keep the earlier
								// ones.
								newDetalhes[j] = detalhesOriginal[j];
							}
							newDetalhes[newDetalhes.length-1] = detalhe.getValor();
							detalhesOriginal = newDetalhes;
						}
					}
				}
				// The array is written back even when no entry was included.
				infoExcecao.setInformacoesDetalhe(newDetalhes);
			}
		}

	}
	/**
	 * Copies the altera-flagged fields of dado onto item and returns item. A null dado returns
	 * item unchanged.
	 */
	private ItemPedido alteraItemPedido(DadoItemPedido dado,ItemPedido item
			) throws ExcecaoDadoInvalido{
		if(dado!=null){
			if(dado.getFormaEntrega()!=null && ((Dado)dado.getFormaEntrega()).getAltera())
				item.setFormaEntrega(dado.getFormaEntrega().getValor());
			if(dado.getMontadora()!=null && ((Dado)dado.getMontadora()).getAltera())
				item.setMontadora(dado.getMontadora().getValor());
			if(dado.getNomeVendedor()!=null && ((Dado)dado.getNomeVendedor()).getAltera())
				item.setNomeVendedor(dado.getNomeVendedor().getValor());
			if(dado.getVendedor()!=null && ((Dado)dado.getVendedor()).getAltera()){
				// The vendor key is built from the string form of the incoming value.
				ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
				item.setVendedor(vendedor);
			}
			if(dado.getItem() != null && ((Dado)dado.getItem()).getAltera()){
				try {
					item.setItem(alteraItemTransacao(dado.getItem(), item.getItem()));
				}catch (ExcecaoItemInvalido e) {throw new ExcecaoDadoInvalido(e);}}
			// The option is patched only when both sides carry an option. It recurses through
			// alteraItemPedido, so nested options are handled at any depth.
			if (dado instanceof DadoItemComOpcao && item instanceof ItemComOpcao) {
				if (((DadoItemComOpcao) dado).getOpcao() != null && ((Dado) ((DadoItemComOpcao) dado).getOpcao()).getAltera()) {
					try {
						((ItemComOpcao) item).setOpcao(alteraItemPedido(((DadoItemComOpcao) dado).getOpcao(), ((ItemComOpcao) item).getOpcao()));
					} catch (ExcecaoItemPedidoInvalido e) {
						throw new ExcecaoDadoInvalido(e);}}}}
		return item;}
}
