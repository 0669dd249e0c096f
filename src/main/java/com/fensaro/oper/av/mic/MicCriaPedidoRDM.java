/*
 * Starts a new order in the sales assistant. It takes the next order number from the component and
 * builds a PedidoExtensivel stamped with component number, store code, the seller kept in the
 * CMOS, movement date and status EM_ELABORACAO_RDM. The order is stored in the CMOS and flagged as
 * a first elaboration. It then writes the number and a status text into the dictionary's
 * NUMERO_PEDIDO and DESCRICAO_PEDIDO fields and shows the main screen with that dictionary. Each
 * caught failure is wrapped in a TransacaoErroDadoInvalido, passed to trataExcecaoMic and ends
 * with return 2; only the completed path returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicCriaPedidoRDM extends MicroOperacao
{
	/**
	 * Expects componente to be an AV whose peripheral controller holds a GerenciadorCMOSAv; evento
	 * and macroOperacao are not read here.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		final ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		try
		{
			// Both casts share one try, so a component or CMOS of another type is reported as an
			// invalid cast before any field or order is touched.
			av = (AV)componente;
			cmos = (GerenciadorCMOSAv)control.getCmos();
		}
		catch (ClassCastException cce)
		{
			final TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		final GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		final Dicionario dic = av.getDicionario();
		final ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cNumeroPedido = null;
		CampoCompleto cDescPedido = null;
		try
		{
			// Both fields are looked up before the order is built, so a dictionary missing either
			// name aborts before getProximoNumeroPedido is called.
			cNumeroPedido = (CampoCompleto)conj.getCampo("NUMERO_PEDIDO");
			((CampoDisplay)cNumeroPedido).getValorAtual();
			cDescPedido = (CampoCompleto)conj.getCampo("DESCRICAO_PEDIDO");
		}
		catch (ExcecaoCampoNaoEncontrado ece)
		{
			final TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", ece,
				componente.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			return 2;
		}
		final PedidoExtensivel pedidoVenda = new PedidoExtensivel();
		long numero = 0;
		try
		{

			// The number comes from the component itself, and a failure here is reported under
			// MSG_ERR_COMUNICACAO, unlike the other ExcecaoLocal handlers.
			numero = ((AV) (componente)).getProximoNumeroPedido();
		}
		catch (final ExcecaoLocal el)
		{
			final TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Dado inválido", el,
				componente.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
			return 2;
		}
		try
		{
			((PedidoVenda)pedidoVenda).setNumeroComponente(componente.getConfiguracao().getNumeroComponente());
			final String codLojaComponente = componente.getConfiguracao().getCodigoLoja();
			((PedidoVenda)pedidoVenda).setNumeroPedido(numero);
			((PedidoVenda)pedidoVenda).setStatus("EM_ELABORACAO_RDM");
			((PedidoVenda)pedidoVenda).setCodigoLoja(codLojaComponente);
			// The operator key and name on the order are those of the seller held in the CMOS
			// (getVendedorPedido), with the key cast to ChaveString.
			final Usuario vendedor = cmos.getVendedorPedido();
			((PedidoVenda)pedidoVenda).setOperador((ChaveString)vendedor.getChave());
			((PedidoVenda)pedidoVenda).setNomeOperador(vendedor.getNome());
			((PedidoVenda)pedidoVenda).setData(componente.getDataMovimento());
			// The order reaches the CMOS only after all its fields are set, and
			// setPrimeiraElaboracao(true) makes MicCriaTransPedido build an inclusion transaction
			// rather than an alteration.
			cmos.setPedido(pedidoVenda);
			cmos.setPrimeiraElaboracao(true);
		}
		catch (final ExcecaoLocal el)
		{
			final TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Dado inválido", el,
				componente.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		// The number shown is read back from the order and turned into text, so order number 1234
		// is displayed as "1234"; the description comes from the message for EM_ELABORACAO_RDM.
		final MensagensAV mensagens = new MensagensAV();
		((CampoDisplay)cNumeroPedido).setValorAtual(String.valueOf(((PedidoVenda)pedidoVenda).getNumeroPedido()));

		((CampoDisplay)cDescPedido).setValorAtual(mensagens.getMsg("EM_ELABORACAO_RDM", ""));
		try
		{
			// Showing the screen is the last step. If it fails, the order has already been stored
			// in the CMOS and the display fields already set.
			gerFrame.exibeTelaInvertida("telaprincipalav",dic);
			return 0;
		}
		catch (final ExcecaoLocal e)
		{
			// av and componente are the same object here, so these values match those the other
			// handlers read from componente.
			final TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
				av.getEstadoMacroOperacao(),
				new String[]{getClass().getName()}, av.
				getNumeroTransacao(),
				av.getConfiguracao()
				.getNumeroComponente(),
				av.getConfiguracao()
				.getCodigoLoja());
			// Unlike the other handlers, no message key is passed here.
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
	}

}
