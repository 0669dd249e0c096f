/*
 * Converts a generic data holder into a sale-with-order transaction (TransVendaComPedido) and
 * converts receivable holders into typed receivable objects. monta checks the holder type and
 * reads the required fields, stopping with a coded ExcecaoDadoInvalido if any is missing. It then
 * builds the transaction and copies the optional scalars and collections onto it.
 * montaDadosRecebimento picks a cheque, cash, generic or TEF receivable by the holder's runtime
 * type. It fills that object's specific fields first and the shared code, date and accepted flag
 * last. No state is shared between calls: every value lives in locals, and checked exceptions from
 * constructors and setters are rewrapped as ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.venda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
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
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

// Builds the sale-with-order transaction object and its receivables from their data holders.
public class MontaTransVendaComPedidoR implements IntManutencaoDados
{
	/**
	 * Monta o Objeto de uma transacao a partir do Objeto de dados
	 *
	 * @param dado o objeto de dados requisitado
	 * @return o objeto montado	 
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido	 
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		CSIDebug.println("MontaTransVendaComPedido.monta() - INICIO");
		// Checando tipo recebido
		if ((dado == null) || !(dado instanceof DadosTransVendaComPedido))
		{
			// A null holder and any DadosGerais that is not a DadosTransVendaComPedido are
			// rejected here with code TG40, so the cast that follows cannot fail.
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		DadosTransVendaComPedido dadosTransVendaComPedido = (DadosTransVendaComPedido) dado;
		TransVendaComPedido transVendaComPedido = null;
		// OBRIGATORIOS
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
    	String codigoLoja = null;
		Data dataInicioValidade = null;
		// Each required field follows the same rule: it is read only when its holder exists and
		// its altera flag is set. Otherwise a coded exception ends the build, so no partly filled
		// transaction is ever returned. The codes are TR147 for the transaction number, TR146 for
		// the PDV, TR148 for the date and TR145 for the store.
		if ((dadosTransVendaComPedido.getNumeroTransacao() != null) && dadosTransVendaComPedido.getNumeroTransacao().getAltera())
		{
			numeroTransacao = dadosTransVendaComPedido.getNumeroTransacao().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR147");
		}
		if ((dadosTransVendaComPedido.getNumeroPDV() != null) && dadosTransVendaComPedido.getNumeroPDV().getAltera())
		{
			numeroPDV = dadosTransVendaComPedido.getNumeroPDV().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR146");
		}
		if ((dadosTransVendaComPedido.getData() != null) && dadosTransVendaComPedido.getData().getAltera())
		{
			data = dadosTransVendaComPedido.getData().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR148");
		}
		// The operator key has no else branch, unlike its neighbours. When the holder is absent or
		// unflagged, chaveOperador stays null and is handed to the constructor as null.
		if ((dadosTransVendaComPedido.getChaveOperador() != null) && dadosTransVendaComPedido.getChaveOperador().getAltera())
		{
			chaveOperador = dadosTransVendaComPedido.getChaveOperador().getValor();
		}
		if ((dadosTransVendaComPedido.getCodigoLoja() != null) && dadosTransVendaComPedido.getCodigoLoja().getAltera())
		{
			codigoLoja = dadosTransVendaComPedido.getCodigoLoja().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR145");
		}
		
		// Bloco de instancia
		try
		{
			// The constructor validates the strings and the date itself. Both of its checked
			// exceptions are rewrapped so that callers only ever see the two exception types this
			// method declares.
			transVendaComPedido = new TransVendaComPedido(numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja);
		}
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoDataInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		// OPCIONAIS
		// Pedidos processados
		if ((dadosTransVendaComPedido.getPedidosProcessados() != null) && dadosTransVendaComPedido.getPedidosProcessados().getAltera())
		{
			// Each vector element is read as a DadoOpcaoVetorString and its value is added in
			// enumeration order. A flagged but empty vector still produces an empty set, which is
			// passed to the setter. An ExcecaoConjuntoInvalido from setPedidosProcessados aborts
			// the whole build.
			ConjuntoString pedidosProcessados = new ConjuntoString();
			String string = null;
			DadoOpcaoVetorString elementoString = null;
			Enumeration enumerationString = dadosTransVendaComPedido.getPedidosProcessados().getValor().elements();
			while (enumerationString.hasMoreElements())
			{
				elementoString = (DadoOpcaoVetorString) enumerationString.nextElement();
				string = elementoString.getValor();
				pedidosProcessados.inclui(string);
			}
			try
			{
				transVendaComPedido.setPedidosProcessados(pedidosProcessados);
			}
			catch (ExcecaoConjuntoInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		
		// End time, change and coupon number are copied straight across, and their setters raise
		// no checked exception here.
		if ((dadosTransVendaComPedido.getHoraFinal() != null) && dadosTransVendaComPedido.getHoraFinal().getAltera())
		{
			transVendaComPedido.setHoraFinal(dadosTransVendaComPedido.getHoraFinal().getValor());
		}
		if ((dadosTransVendaComPedido.getTroco() != null) && dadosTransVendaComPedido.getTroco().getAltera())
		{
			transVendaComPedido.setTroco(dadosTransVendaComPedido.getTroco().getValor());
		}
		if ((dadosTransVendaComPedido.getNumeroCupom() != null) && dadosTransVendaComPedido.getNumeroCupom().getAltera())
		{
			transVendaComPedido.setNumeroCupom(dadosTransVendaComPedido.getNumeroCupom().getValor());
		}
		// Tipo do cupom e obrigatorio
		if ((dadosTransVendaComPedido.getTipoCupom() != null) && dadosTransVendaComPedido.getTipoCupom().getAltera())
		{
			// The coupon type is mandatory even though it is read after construction. If it is
			// missing, TRVE19 is thrown and the object built so far is discarded. A type the
			// setter rejects is rewrapped the same way.
			try
			{
				transVendaComPedido.setTipoCupom(dadosTransVendaComPedido.getTipoCupom().getValor());
			}
			catch (ExcecaoTipoInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TRVE19");
		}
		// Itens cancelados
		if ((dadosTransVendaComPedido.getItensCancelados() != null) && dadosTransVendaComPedido.getItensCancelados().getAltera())
		{
			// Each cancelled item is built from its NSU, time and item text, read from the inner
			// holders without null checks. The three constructor exceptions are rewrapped with
			// their own codes taken from getCodigo. An item the set already holds makes inclui
			// throw ExcecaoObjetoJaExistente, which also aborts. The filled set is attached only
			// after the loop ends.
			ConjuntoItemCancelado itensCancelados = new ConjuntoItemCancelado();
			ItemCancelado itemCancelado = null;
			DadoItemCancelado dadoItemCanc = null;
			String nsu = null;
			String itemCanc = null;
			Hora hora = null;
			DadoOpcaoVetorItemCancelado elementoItemCancelado = null;
			Enumeration enumerationItemCancelado = dadosTransVendaComPedido.getItensCancelados().getValor().elements();
			while (enumerationItemCancelado.hasMoreElements())
			{
				elementoItemCancelado = (DadoOpcaoVetorItemCancelado) enumerationItemCancelado.nextElement();
				dadoItemCanc = elementoItemCancelado.getValor();
				nsu = dadoItemCanc.getNsu().getValor();
				itemCanc = dadoItemCanc.getItemCancelado().getValor();
				hora = dadoItemCanc.getHora().getValor();
				try
				{
					itemCancelado = new ItemCancelado(nsu, hora, itemCanc);
				}
				catch (ExcecaoHoraInvalida ex)
				{
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
				catch (ExcecaoStringInvalido ex1)
				{
					throw new ExcecaoDadoInvalido(ex1.getCodigo(), ex1);
				}
				catch (ExcecaoItemLidoInvalido ex2)
				{
					throw new ExcecaoDadoInvalido(ex2.getCodigo(), ex2);
				}
				try
				{
					itensCancelados.inclui(itemCancelado);
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			} // while
			transVendaComPedido.setItensCancelados(itensCancelados);
		} // if
		// Eventos
		if ((dadosTransVendaComPedido.getEventos() != null) && dadosTransVendaComPedido.getEventos().getAltera())
		{
			// Each event holder is turned into an EventoTransacao by montaEventoTransacao before
			// it is added. A repeated event is rejected and rewrapped exactly as for the cancelled
			// items, and the set is attached once the loop ends.
			ConjuntoEventoTransacao eventos = new ConjuntoEventoTransacao();
			EventoTransacao eventoTransacao = null;
			DadoEventoTransacao dadoEv = null;
			DadoOpcaoVetorEventoTransacao elementoEventoTransacao = null;
			Enumeration enumerationEventoTransacao = dadosTransVendaComPedido.getEventos().getValor().elements();
			while (enumerationEventoTransacao.hasMoreElements())
			{
				elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao) enumerationEventoTransacao.nextElement();
				dadoEv = elementoEventoTransacao.getValor();
				eventoTransacao = montaEventoTransacao(dadoEv);
				try
				{
					eventos.inclui(eventoTransacao);
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			transVendaComPedido.setConjuntoEventoTransacoes(eventos);
		}
		// The authorising user and the authorised event are plain copies, each taken only when
		// flagged.
		if ((dadosTransVendaComPedido.getUsuarioAutorizacao() != null) && dadosTransVendaComPedido.getUsuarioAutorizacao().getAltera())
		{
			transVendaComPedido.setUsuarioAutorizacao(dadosTransVendaComPedido.getUsuarioAutorizacao().getValor());
		}
		if ((dadosTransVendaComPedido.getEventoAutorizacao() != null) && dadosTransVendaComPedido.getEventoAutorizacao().getAltera())
		{
			transVendaComPedido.setEventoAutorizacao(dadosTransVendaComPedido.getEventoAutorizacao().getValor());
		}
		if ((dadosTransVendaComPedido.getStatus() != null) && dadosTransVendaComPedido.getStatus().getAltera())
		{
			// The status setter can reject the string, and that rejection surfaces as
			// ExcecaoDadoInvalido.
			try
			{
				transVendaComPedido.setStatus(dadosTransVendaComPedido.getStatus().getValor());
			}
			catch (ExcecaoStringInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		if ((dadosTransVendaComPedido.getDataAbertura() != null) && dadosTransVendaComPedido.getDataAbertura().getAltera())
		{
			transVendaComPedido.setDataAbertura(dadosTransVendaComPedido.getDataAbertura().getValor());
		}		
		// Exception reports are built one by one through montaInformeExcecao. This inclui call
		// needs no catch here, unlike the event and cancelled-item sets, and the collection
		// replaces any earlier one through setInformeExcecao.
		if ((dadosTransVendaComPedido.getInformeExcecao() != null) && dadosTransVendaComPedido.getInformeExcecao().getAltera())
		{
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
			InformeExcecao infoExcecao = null;
			DadoInformeExcecao dadoInformeExcecao = null;
			DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
			Enumeration enumerationInformeExcecao = dadosTransVendaComPedido.getInformeExcecao().getValor().elements();
			while (enumerationInformeExcecao.hasMoreElements())
			{
				elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumerationInformeExcecao.nextElement();
				dadoInformeExcecao = elementoInformeExcecao.getValor();
				infoExcecao = montaInformeExcecao(dadoInformeExcecao);
				informeExcecao.inclui(infoExcecao);
			}
			transVendaComPedido.setInformeExcecao(informeExcecao);
		}
		// Processing flag and transaction origin follow the same exists-and-flagged rule as the
		// other optional fields.
		if (dadosTransVendaComPedido.getProcessadoSP() != null && dadosTransVendaComPedido.getProcessadoSP().getAltera())
		{
			transVendaComPedido.setProcessadoSP (dadosTransVendaComPedido.getProcessadoSP().getValor());
		}
		if (dadosTransVendaComPedido.getOrigemTransacao() != null && dadosTransVendaComPedido.getOrigemTransacao().getAltera())
		{
			transVendaComPedido.setOrigemTransacao (dadosTransVendaComPedido.getOrigemTransacao().getValor());
		}
		if (dadosTransVendaComPedido.getDataUltimaAlteracao() != null && dadosTransVendaComPedido.getDataUltimaAlteracao().getAltera())
		{
			try{
				// The setter can refuse the last-change date with ExcecaoDataInvalida, and that is
				// rewrapped.
				transVendaComPedido.setDataUltimaAlteracao (dadosTransVendaComPedido.getDataUltimaAlteracao().getValor());
			}catch(ExcecaoDataInvalida e){
				throw new ExcecaoDadoInvalido (e);
			}
		}

		// These last two fields test for a non-null value instead of the altera flag. Any value
		// present is therefore copied whether or not it is marked for change.
		if (dadosTransVendaComPedido.getClienteTransacao()!=null && dadosTransVendaComPedido.getClienteTransacao().getValor() != null) {
			transVendaComPedido.setClienteTransacao(dadosTransVendaComPedido.getClienteTransacao().getValor());
		}

		if (dadosTransVendaComPedido.getValorTotalCupom()!=null && dadosTransVendaComPedido.getValorTotalCupom().getValor() != null) {
			transVendaComPedido.setValorTotalCupom(dadosTransVendaComPedido.getValorTotalCupom().getValor());
		}

		CSIDebug.println("MontaTransVendaComPedido.monta() - FIM");
		// Reaching this point means every required field was present and every setter accepted its
		// value.
		return transVendaComPedido;
	}
	
	/**
	 * Builds one receivable from its holder and returns null when the holder, its amount holder or
	 * the amount itself is null. The amount is the only value every subtype receives through its
	 * constructor. The concrete class is chosen by the instanceof chain, so the order of the
	 * checks matters wherever one holder type extends another.
	 */
	private DadosRecebimento montaDadosRecebimento (DadoDadosRecebimento dado) throws ExcecaoDadoInvalido  {
		
		DadosRecebimento recebimento = null;
		
		CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento-> INICIO");
		
		if(dado != null && dado.getValor() != null && dado.getValor().getValor() != null) {
	
			CSIBigDecimal valor = dado.getValor().getValor();
			// The boolean presence flags exist because the primitives codigo and flagAcatado
			// cannot express absence. Without them, the defaults 0 and false would overwrite
			// values the receivable set for itself.
			boolean temCodigo = false;
			boolean temFlagAcatado = false;
			int codigo = 0;
			Data data = null;
			boolean flagAcatado = false;
			if (dado.getCodigo() != null) {
				temCodigo = true;
				codigo = dado.getCodigo().getValor();
			}
			// The date needs a non-null value as well as a holder. The code and accepted flag only
			// need their holder to exist.
			if (dado.getData() != null && dado.getData().getValor() != null) {
				data = dado.getData().getValor();
			}
			if (dado.getFlagAcatado() != null) {
				temFlagAcatado = true;
				flagAcatado = dado.getFlagAcatado().getValor();
			}
				
			// Every cheque field is copied only when both its holder and its value are non-null.
			// The one exception is the phone confirmation, which is copied whenever its holder
			// exists.
			if (dado instanceof DadoRecebimentoCheque) { 
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				recebimento  = new RecebimentoCheque(valor);
	
				if (dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getValor() != null)
					((RecebimentoCheque)recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
				if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getValor() != null) {
					Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
					// The array has exactly as many slots as the vector has elements. Slot i
					// receives the code of element i, and slots whose element or code is null stay
					// null. For example, elements with codes "A", null and "C" give {"A", null,
					// "C"}.
					String[] arrayAut = new String[vAutent.size()];
					for(int i =0; i < arrayAut.length; i++) {
				    	DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
				    	if(elemAutent != null && elemAutent.getCodigo() != null) {
				    		arrayAut[i] = elemAutent.getCodigo(); 		
				    	}
					}
					((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
				}
				if (dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getValor() != null)
					((RecebimentoCheque)recebimento).setBanco(dadoRecCheque.getBanco().getValor());
				if (dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getValor() != null)
					((RecebimentoCheque)recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
				if (dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getValor() != null)
					((RecebimentoCheque)recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
				if (dadoRecCheque.getConfirmacaoTelefone() != null)
					((RecebimentoCheque)recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());					
				if (dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getValor() != null)
					((RecebimentoCheque)recebimento).setConta(dadoRecCheque.getConta().getValor());
				if (dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getValor() != null)
					((RecebimentoCheque)recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
				if (dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getValor() != null)
					((RecebimentoCheque)recebimento).setDdd(dadoRecCheque.getDdd().getValor());
				if (dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getValor() != null)
					((RecebimentoCheque)recebimento).setFone(dadoRecCheque.getFone().getValor());
				if (dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getValor() != null)
					((RecebimentoCheque)recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());	
				if (dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getValor() != null)
					((RecebimentoCheque)recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				if (dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getValor() != null)
					((RecebimentoCheque)recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
				if (dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getValor() != null)
					((RecebimentoCheque)recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				if (dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getValor() != null)
					((RecebimentoCheque)recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				if (dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getValor() != null)
					((RecebimentoCheque)recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());		
			} else if (dado instanceof DadoRecebimentoDinheiro) {
				// A cash receivable carries nothing beyond the amount and the common fields
				// applied at the end.
				recebimento = new RecebimentoDinheiro(valor);
			} else if(dado instanceof DadoRecebimentoGenerico){
				recebimento = new RecebimentoGenerico(valor);
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
				// The client id is copied whenever its holder exists, even if the value inside it
				// is null.
				if(dadoRecGenerico.getIdCliente() != null) {
					((RecebimentoGenerico) recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				}
				if(dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor() != null){
					Vector vDados = dadoRecGenerico.getDados().getValor();
					// Null entries and entries without a value are skipped, and the others are
					// added in vector order.
					for (int i = 0; i < vDados.size(); i++) {
						if(vDados.get(i) != null) {
			    			DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
			    			if(opDadoGenerico != null && opDadoGenerico.getValor() != null) {
			    				((RecebimentoGenerico) recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
			    			}
						}
					}
				}
			} else if (dado instanceof DadoRecebimentoTEF) {
				// A magnetic credit receivable is created only when the installment count holder
				// exists. A debit one needs only the amount. Any other TEF holder, or a credit
				// holder without installments, leaves recebimento null at this point.
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
						int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
						recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
					}
				} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico)
					recebimento = new RecebimentoTEFDebitoMagnetico(valor);
				
				// Parameters and CTF response are attached through the RecebimentoTEF view of the
				// object. A null result from montaParamsTransCTF is simply not set.
				if (((DadoRecebimentoTEF) dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF) dado).getParamTrans());
					if (params != null)
						((RecebimentoTEF) recebimento).setParamTrans(params);
				}
				
				if (((DadoRecebimentoTEF) dado).getRespostaCTF() != null) {
					// The result of montaRetornoOperacaoTEF is cast to RespostaCTF before use, and
					// a null result is likewise left unset.
					RespostaCTF resposta = (RespostaCTF) montaRetornoOperacaoTEF(((DadoRecebimentoTEF) dado).getRespostaCTF());
					if (resposta != null)
						((RecebimentoTEF) recebimento).setRespostaCTF(resposta);
				}
			}
	
			// The common fields are applied last and only to an object that was actually built.
			// The date is set inside a try because setData may throw ExcecaoDataInvalida, which is
			// rewrapped for the caller.
			if(recebimento != null) {
				if (temCodigo)
					recebimento.setCodigo(codigo);
				try{
				if (data != null)
					recebimento.setData(data);
				}catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido (e);
				}	
				if (temFlagAcatado)
					recebimento.setAcatado(flagAcatado);
			}
		}
			
		CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento-> FIM");
		// The result is null for a missing amount or a holder type that matched no branch.
		return recebimento;
	}
}
