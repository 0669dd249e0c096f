/*
 * Validates the store code typed into the LOJA_ITEM_PEDIDO dictionary field and sets the delivery
 * form of the current order item from it. The component must be an AV whose peripheral controller
 * supplies a GerenciadorCMOSAv, which holds the order and its current item. If PEDIDO_MULTI_LOJA
 * is off, the code must match the store of the first item already in the order. A code equal to
 * the component's own store gives form "RL" at once; any other code gives "RD", but only after the
 * store is found in the store registry inside a database transaction. In that case the field is
 * rewritten with the store's key and the main service screen is shown again; the result is 0 on
 * success, 1 for an unknown store and 2 for any other failure.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

/**
 *
 * <P>Implementa o comportamento especificado na clase mae</P>
 *
 * Busca a loja informada no campo LOJA_ITEM_PEDIDO e define a forma de
 * entrega do item de pedido corrente.
 */
public class MicBuscaLoja extends MicroOperacao
{

	/**
	 * Construtor para a classe MicBuscaLoja.
	 */
	public MicBuscaLoja() {
		super();
	}
	/*
	 * (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa(Componente p_componente, EventoTransicaoEstado p_evento,ParametroMacroOperacao p_macro)
	{
		CSIDebug.println("MicBuscaLoja::processa -> INICIO");

		// Ve de qual componente é o controlador de perif. o componente usa
		ControladorPerifericos l_controler = p_componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		try
		{
			// Both casts sit inside the try, so a component that is not an AV, or a CMOS manager
			// of another type, is reported as invalid data instead of escaping as an exception.
			av = (AV)p_componente;

			// Obtem um handle para o gerenciador de CMOS de forma a obter um
			// pedido, onde esta contido um conjunto de itens de pedido.
			cmos = (GerenciadorCMOSAv)l_controler.getCmos();

		}
		catch(ClassCastException ce)
		{
			TransacaoErroDadoInvalido l_transErro;
			l_transErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
											  new ExcecaoObjetoInvalido(),
											  p_componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},
											  p_componente.getNumeroTransacao(),
											  p_componente.getConfiguracao().getNumeroComponente(),
											  p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(l_transErro,"ERRO_DADO_INVALIDO");
			// 2 is the error result used by every failure branch below except an unknown store,
			// which returns 1.
			return 2;
		}

        // Obtem uma referência para o gerenciador de frames
        GerenciadorFramesCSI gerFrame = p_componente.getGerenciadorFrames();

        // A partir do componente, pega referencia para o dicionario de dados
        Dicionario dic = av.getDicionario();

        // obtem a referencia do conjunto de campos
        ConjuntoCampo conj = dic.getConjuntoCampos();

        CampoCompleto cCodigoLoja = null;
        String codLojaFornecido = "";
        try
        {
        	// Only a missing field is handled here; the same field object is reused at the end to
        	// write back the store key.
        	cCodigoLoja     = (CampoCompleto)conj.getCampo("LOJA_ITEM_PEDIDO");
        	codLojaFornecido      = ((CampoDisplay)cCodigoLoja).getValorAtual();
        	CSIDebug.println("MicBuscaLoja::processa -> peguei o campo codLojaFornecido: "+codLojaFornecido);
        }
        catch(ExcecaoCampoNaoEncontrado e)
        {
            TransacaoErroDadoInvalido l_transErro;
            l_transErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                                              e,
                                              p_componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},
                                              p_componente.getNumeroTransacao(),
                                              p_componente.getConfiguracao().getNumeroComponente(),
                                              p_componente.getConfiguracao().getCodigoLoja());
            p_componente.trataExcecaoMic(l_transErro,"ERRO_CAMPO_INEXISTENTE");
            CSIDebug.println("MicBuscaLoja::processa -> campo nao encontrado");
            return 2;
        }

        // Consulta se deve ser checada a multilojidade pois a multilojidade
        // deve ser checada se forem encontrados itens no pedido
        boolean isMultiLoja = new Boolean(ParametrosGeraisPDV.getDescricao("PEDIDO_MULTI_LOJA")).booleanValue();
        // new Boolean(String) is true only for text equal to "true" ignoring case, so any other
        // parameter value, or none, enforces a single-store order.
        if (!isMultiLoja)
        {
            PedidoVenda pedido = cmos.getPedido();
            ConjuntoItemPedido itens = pedido.getItens();
            // An empty order skips the check, so the first item may come from any store.
            if (itens.tamanho() > 0)
            {
                // The first item serves as the reference store. For example, if that item's
                // delivery store is "12" and "15" is typed, a message is shown and 2 is returned
                // with the order unchanged.
                ItemPedido item = (ItemPedido)itens.elementos().nextElement();
                FormaEntrega forma = item.getFormaEntrega();
                if (!forma.getLoja().equals(codLojaFornecido))
                {
                    av.mostraMensagem(1,"MSG_PEDIDO_MONO_LOJA");
                    return 2;
                }
            }
        }

        /******************************************************
         * Se a loja passada no campo for a mesma do componente
         * ==> forma de entrega RL (loja local)
         * Caso contrario ==> forma de entrega RD, apos
         * confirmar que a loja existe no cadastro
         ******************************************************/
        String codLojaComponente = p_componente.getConfiguracao().getCodigoLoja();
        String deposito = "";
        FormaEntrega formaEntrega = null;
        CADBancoLojas bd;
        Loja loja;
        try
        {
            // The comparison is exact string equality, so "012" and "12" count as different stores
            // and the second goes through the registry lookup.
            if (codLojaComponente.equals(codLojaFornecido))
            {
            	CSIDebug.println("MicBuscaLoja::processa -> LOJA LOCAL");
                // The local path returns 0 right away: no registry lookup, no rewrite of the field
                // and no redisplay of the main screen.
                formaEntrega = new FormaEntrega("RL", codLojaFornecido, deposito);
                ItemPedido itemPedido = cmos.getItemPedido();
                itemPedido.setFormaEntrega(formaEntrega);
                return 0;
            }
            else
            	CSIDebug.println("MicBuscaLoja::processa -> LOJA NAO LOCAL ");
            // The "RD" form is built before the lookup, but it is attached to the item only once
            // the store is confirmed.
            formaEntrega = new FormaEntrega("RD", codLojaFornecido, deposito);
            // bd must be definitely assigned before the next try, because every catch block there
            // calls rollback on it.
            bd = null;
            loja = null;
        }
        catch(ExcecaoDadoInvalido e)
        {
            TransacaoErroDadoInvalido l_transErro;
            l_transErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                            e,
                                            p_componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},
                                            p_componente.getNumeroTransacao(),
                                            p_componente.getConfiguracao().getNumeroComponente(),
                                            p_componente.getConfiguracao().getCodigoLoja());
            p_componente.trataExcecaoMic(l_transErro,"ERRO_DADO_INVALIDO");
            return 2;
        }
        try
        {
            p_componente.getConcentradorCadastros().getCadastroPedidos();

            CadastroLoja cadastroLoja = p_componente.getConcentradorCadastros().getCadastroLoja();
            bd = p_componente.getConcentradorCadastros().getCadastroBancoLojas();
            // The store lookup runs between begin and commit, and each catch below rolls back.
            bd.beginTransaction(6);
            ChaveString chaveLoja = new ChaveString(codLojaFornecido);
            loja = cadastroLoja.busca(chaveLoja);
            bd.commitTransaction();

            // The delivery form is set only after the commit succeeds, so a failed lookup leaves
            // the current item's delivery form unchanged.
            ItemPedido itemPedido = cmos.getItemPedido();
            itemPedido.setFormaEntrega(formaEntrega);
        }
        catch(ExcecaoObjetoInexistente f)
        {
        	try
        	{
        		// Rollback failures are ignored so the error handling still runs. If the exception
        		// came before bd was assigned, bd is still null, and the resulting
        		// NullPointerException is swallowed too.
        		bd.rollbackTransaction();
        	}
        	catch(Exception exp) {}

            // An unknown store uses the message-only handler with no error transaction and returns
            // 1, so the caller can tell it apart from the general errors that return 2.
            av.trataExcecaoMic("ERRO_LOJA_INEXISTENTE");
            CSIDebug.println("MicBuscaLoja::processa -> OBJETO INEXISTENTE (vou retornar ALTERNATIVA_UM)");
            return 1;
        }
        catch(ExcecaoLocal e)
        {
        	try
        	{
        		bd.rollbackTransaction();
        	}
        	catch(Exception exp) {}

        	// Local and non-local database failures are handled the same way, both reported as
        	// ERRO_BD_LOJAS.
        	TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
        									 e,
        									 p_componente.getEstadoMacroOperacao(),
        									 new String[] { this.getClass().getName() },
        									 p_componente.getNumeroTransacao(),
        									 p_componente.getConfiguracao().getNumeroComponente(),
        									 p_componente.getConfiguracao().getCodigoLoja());
            p_componente.trataExcecaoMic(transacaoErro, "ERRO_BD_LOJAS");
            return 2;
        }
        catch(ExcecaoNaoLocal e)
        {
        	try
        	{
        		bd.rollbackTransaction();
        	}
        	catch(Exception exp) {}

        	TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
        									 e,
        									 p_componente.getEstadoMacroOperacao(),
        									 new String[] { this.getClass().getName() },
        									 p_componente.getNumeroTransacao(),
        									 p_componente.getConfiguracao().getNumeroComponente(),
        									 p_componente.getConfiguracao().getCodigoLoja());
            p_componente.trataExcecaoMic(transacaoErro, "ERRO_BD_LOJAS");
            return 2;
        }

        // seta o codigo da loja no campo do dicionario
        ((CampoDisplay)cCodigoLoja).setValorAtual(loja.getChaveString());

        // The field now holds the key of the store found in the registry instead of the raw typed
        // text.
        CSIDebug.println("MicBuscaLoja: processa -> setou o cCodigoLoja: "+((CampoDisplay)cCodigoLoja).getValorAtual());

        // exibe a tela principal de atendimento ao cliente
        try {
          // The dictionary is passed so the redisplayed screen shows the updated field. If this
          // fails, 2 is returned even though the item's delivery form and the field have already
          // been changed.
          gerFrame.exibeTelaInvertida("telaprincipalav", dic);
        }
        catch(ExcecaoLocal ex) {
          // av and p_componente are the same object, so the error details match those of the other
          // branches.
          TransacaoErroDadoInvalido l_transErro;
            l_transErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                            ex,
                                            av.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},
                                            av.getNumeroTransacao(),
                                            av.getConfiguracao().getNumeroComponente(),
                                            av.getConfiguracao().getCodigoLoja());
          p_componente.trataExcecaoMic(l_transErro,"ERRO_DADO_INVALIDO");
          return 2;
        }

        // 0 is reached only on the remote-store path after the lookup, the field update and the
        // screen display have all succeeded.
        return 0;
	}

}
