package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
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
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;

/**
 * Microoperação de busca de um pedido de venda.
 *        - Pega o campo do dicionário referente ao número do pedido e 
 *          utiliza sua string como chave para a consulta ao gerenciador de 
 *          consulta de pedidos.
 *        - Ao receber um objeto InfoPedido, verifica seu status e avisa
 *          caso a alteração do pedido não seja considerada.
 *        - Caso o pedido seja encontrado, seta o pedido para a CMOSAv.
 */
public class MicBuscaPedido extends MicroOperacao
{
	/**
	* Realiza a consulta dos dados de um determinado pedido de venda e o
	* recupera através da criação de um objeto local de PedidoVenda.
	* A chave para a consulta é o número do pedido, representado por um campo
	* no dicionário.
	* Recupera antes a chave do operador que está logado ou nulo, no caso de 
	* o pedido ser para visualização.
	* Através desta chave de operador é criada uma mensagem de consulta ao
	* pedido. A mensagem é enviada ao gerenciador de consulta de pedidos que
	* recupera e devolve uma coleção de pedidos.
	* Através da chave do pedido procurado é recuperado o objeto InfoPedido e
	* verificado seu status. Caso a alteração do pedido não seja considerada
	* isto é informado ao caixa com uma mensagem.
	* O download do pedido para o PDV é feito por FTP.
	* Caso o pedido seja para alteração, o objeto InfoPedido é atualizado.
	*/
	public final int processa(Componente componente,
							  EventoTransicaoEstado evento,
							  ParametroMacroOperacao macroOperacao) 
	{

	    ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		try {
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(),
																		new String[] { this.getClass().getName() }, 
																		componente.getNumeroTransacao(),
																		componente.getConfiguracao().getNumeroComponente(), 
																		componente.getConfiguracao().getCodigoLoja()
																	 );
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		componente.getGerenciadorFrames();
		//recebe o dicionário
        Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		//recupera a internacionalização
		ParametrosInternacionalizacao inter = av.getConfiguracao().getParametroInternacionalizacao();
		CampoCompleto cNumeroPedido = null;
		CampoCompleto cDescPedido = null;
		String numPedido = "";
		try
		{
			cNumeroPedido = (CampoCompleto) conj.getCampo("NUMERO_PEDIDO");
			cDescPedido = (CampoCompleto) conj.getCampo("DESCRICAO_PEDIDO");
			numPedido = ((CampoDisplay) cNumeroPedido).getValorAtual();
		}
		catch (ExcecaoCampoNaoEncontrado ex)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", ex, 
																			componente.getEstadoMacroOperacao(),
																			new String[] { this.getClass().getName() }, 
																			componente.getNumeroTransacao(),
																			componente.getConfiguracao().getNumeroComponente(), 
																			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			return 2;
		}

		//pega a chave do operador logado ou nulo para visualizar pedido
		String chaveOperador = null;
		if (!evento.getIdEvento().equals("VISUALIZAR_PEDIDO"))
		{
			chaveOperador = av.getOperadorAtual().getChaveString();	
		}
		//cria a mensagem
		MensagemConsultaInfoPedido msgConsulta = new MensagemConsultaInfoPedido("",chaveOperador);
		InfoPedido info = null;
		try
		{
			Colecao colecao = av.getGerenciadorConsultaPedido().consultaInfoPedidos(msgConsulta,
								(chaveOperador!=null));
			info = (InfoPedido) colecao.busca(new ChaveString(numPedido));
		}
		catch(ExcecaoObjetoInexistente ex)
		{
			av.trataExcecaoMic("ERRO_PEDIDO_INEXISTENTE");
			if (cmos.getPedido() != null)
			{
				((CampoDisplay) cNumeroPedido).setValorAtual(String.valueOf(cmos.getPedido().getNumeroPedido()));
			}
			return 2;
		}
		catch(ExcecaoLocal ex)
		{
			ex.printStackTrace();
			av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
			if (cmos.getPedido() != null)
			{
				((CampoDisplay) cNumeroPedido).setValorAtual(String.valueOf(cmos.getPedido().getNumeroPedido()));
			}
			return 2;
		}

		String statusPedido = info.getStatus().trim();
		//avisa se não for considerada a alteração do pedido.
		if (!statusPedido.equals("EM_ELABORACAO")
			&& !statusPedido.equals("EM_ELABORACAO_RDM")
			&& !statusPedido.equals("LIBERADO_CAIXA_RDM")
			&& !statusPedido.equals("LIBERADO_CAIXA")
			&& !statusPedido.equals("COTACAO"))
		{
			av.mostraMensagem(1, "MSG_ALTERACAO_NAO_CONSIDERADA");
		}
		//monta uma string para obter o nome do arquivo
		String loja = componente.getConfiguracao().getLoja().getCodigo();
		loja = StringUtil.completaString(loja,4,'0',true);
		String numeroPedido = new StringBuffer("").append(numPedido).toString();
		numeroPedido = StringUtil.completaString(numeroPedido,8,'0',true);
		//o nome do arquivo é passado como loja + numero do pedido
		String nomeArquivo =  new StringBuffer(loja).append(numeroPedido)
						.append(".csi").toString();
		//objetos auxiliares de comunicação
		ConfComunicacao confcom = componente.getConfComunicacao();
		GerenciadorCMOSAv cmos1 = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
		//obtém os paths necessários parametrização.
		String pathLocal = 
			ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_LOCAIS");
		String pathRemoto= 
			ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_REMOTOS");

		if (!pathLocal.endsWith(File.separator)) {
			pathLocal = new StringBuffer(pathLocal)
							.append(File.separator).toString();
		}
		if (!pathRemoto.endsWith(File.separator)) {
			pathRemoto = new StringBuffer(pathRemoto)
							.append(File.separator).toString();
		}
		//obtém os dados para envio.
		String maquina = 
				ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
		int porta = confcom.getPortaFTP();
		try
		{
			
			CSIDebug.println("MicBuscaPedido :: processa() :: maquina = " + maquina,
										3);
			CSIDebug.println("MicBuscaPedido :: processa() :: porta = " + porta,
										3);
			CSIDebug.println("MicBuscaPedido :: processa() :: confcom.getLoginFTP() = " 
								+ confcom.getLoginFTP(),
								3);
			CSIDebug.println("MicBuscaPedido :: processa() :: confcom.getSenhaFTP() = ****",
								3);
			CSIDebug.println("MicBuscaPedido :: processa() :: nomeEnvio = " + nomeArquivo,
								3);
			CSIDebug.println("MicBuscaPedido :: processa() :: pathRemoto = " + pathRemoto,
								3);
			ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina,porta);
			clienteftpsinc.login(confcom.getLoginFTP(),confcom.getSenhaFTP());
			clienteftpsinc.cd(pathRemoto);
			clienteftpsinc.download(nomeArquivo, pathRemoto, pathLocal);
		}
		catch(Exception ex)
		{
			try
			{
				//não conseguiu obter o arquivo .csi, tenta o arquivo .pag
				nomeArquivo =  new StringBuffer(loja).append(numeroPedido)
						.append(".pag").toString();
				CSIDebug.println("MicBuscaPedido :: processa() :: maquina = " + maquina,
											3);
				CSIDebug.println("MicBuscaPedido :: processa() :: porta = " + porta,
											3);
				CSIDebug.println("MicBuscaPedido :: processa() :: confcom.getLoginFTP() = " 
									+ confcom.getLoginFTP(),
									3);
				CSIDebug.println("MicBuscaPedido :: processa() :: confcom.getSenhaFTP() = ****",
									3);
				CSIDebug.println("MicBuscaPedido :: processa() :: nomeEnvio = " + nomeArquivo,
									3);
				CSIDebug.println("MicBuscaPedido :: processa() :: pathRemoto = " + pathRemoto,
									3);
				ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina,porta);	
				clienteftpsinc.login(confcom.getLoginFTP(),confcom.getSenhaFTP());
				clienteftpsinc.cd(pathRemoto);
				clienteftpsinc.download(nomeArquivo, pathRemoto, pathLocal);
			}
			catch(ExcecaoLocal exe)
			{
				TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", exe, 
																		componente.getEstadoMacroOperacao(),
																		new String[] { this.getClass().getName() }, 
																		this.getNumeroTransacao(componente),
																		componente.getConfiguracao().getNumeroComponente(), 
																		componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
				return 2;
			}
			catch(IOException exe)
			{
				TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", new ExcecaoLocal("", exe), 
																		componente.getEstadoMacroOperacao(),
																		new String[] { this.getClass().getName() }, 
																		this.getNumeroTransacao(componente),
																		componente.getConfiguracao().getNumeroComponente(), 
																		componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
				return 2;
			}
		}
		//lê o pedido e obtém-o como  Objeto
		PedidoVenda pedidoVenda = null;
		try
		{
			pedidoVenda = (PedidoVenda) GerenciadorServicosComponente
										.leObjetoDoArquivo(pathLocal, nomeArquivo);
		}
		catch(ExcecaoNaoLocal ex)
		{
			av.trataExcecaoMic("ERRO_PEDIDO_INEXISTENTE");
		}
		if (pedidoVenda!=null)
		{
			//verifica se a cotação está vencida para sair fora com mensagem
			if (statusPedido.equals("COTACAO") &&
					pedidoVenda.getDataVencimento().depoisSemHora(componente.getDataMovimento()))
					{
						av.mostraMensagem(2, 
											"MSG_VALIDADE_COTACAO_EXPIRADA");
						return 1;
					}
			//guarda as variáveis do status
			boolean alteravel = statusPedido.equals("LIBERADO_CAIXA") ||
								statusPedido.equals("EM_ELABORACAO") ;
			boolean alteravelRDM = 
								statusPedido.equals("LIBERADO_CAIXA_RDM") ||
								statusPedido.equals("EM_ELABORACAO_RDM");
			//diz se é uma primeira elaboração ou não
			if (statusPedido.equals("EM_ELABORACAO") ||
				statusPedido.equals("EM_ELABORACAO_RDM"))
			{
				cmos.setPrimeiraElaboracao(true);
			}
			else
			{
				cmos.setPrimeiraElaboracao(false);
			}
			if (alteravel || alteravelRDM)
			{
				//atualiza o operador do pedido com o vendedor do pedido
				Usuario vendedor = cmos.getVendedorPedido();
				CSIDebug.println("MicBuscaPedido::processa - pedidoVenda = " + pedidoVenda);
				CSIDebug.println("MicBuscaPedido::processa - vendedor = " + vendedor);
				if (vendedor!=null)
				{
					pedidoVenda.setOperador((ChaveString)vendedor.getChave());
					pedidoVenda.setNomeOperador(vendedor.getNome());
				}
				// monta um InfoPedido para ser passado como argumento na
				//mensagemAtualizacao...
				try
				{
					String status ="";
					if (alteravel)
					{
						status = "EM_ELABORACAO";
					}
					else if (alteravelRDM)
					{
						status = "EM_ELABORACAO_RDM";
					}
					pedidoVenda.setStatus(status);
					String dataEmissao = inter.dataToString(pedidoVenda.getData());
					String valor = inter.numeroToString(pedidoVenda.getTotalPedido());
					InfoPedido infoAtualizacao = 
						new InfoPedido(pedidoVenda.getNomeCliente(),
												status,
												nomeArquivo,
												String.valueOf(pedidoVenda.getNumeroPedido()),
												pedidoVenda.getOperador().getValor(),
												dataEmissao,
												valor);
					//altera o status do pedido na consulta
					//cria a mensagem de atualizacao
					MensagemAtualizacaoInfoPedidos msgAtualizacao = 
						new MensagemAtualizacaoInfoPedidos(infoAtualizacao);
					av.getGerenciadorConsultaPedido().atualizaInfoPedidos(msgAtualizacao);
				}
				catch(ExcecaoDadoInvalido ex){}
				catch(ExcecaoLocal ex)
				{
					ex.printStackTrace();
					av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
					return 2;
				}
				try
				{
					Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
					cmos.setMoeda(moeda.getChave());
				}
				catch(ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, 
																			componente.getEstadoMacroOperacao(),
																			new String[] { this.getClass().getName() }, 
																			componente.getNumeroTransacao(),
																			componente.getConfiguracao().getNumeroComponente(), 
																			componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
					return 2;
				}
			}
			else
			{
				//repõe o status original
				try
				{
					pedidoVenda.setStatus(statusPedido);
				}
				catch(ExcecaoDadoInvalido ex)
				{
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex, 
																			componente.getEstadoMacroOperacao(),
																			new String[] { this.getClass().getName() }, 
																			componente.getNumeroTransacao(),
																			componente.getConfiguracao().getNumeroComponente(), 
																			componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
					return 2;
				}
			}
			//seta o pedido
			cmos.setPedido(pedidoVenda);
			MensagensAV mensagens = new MensagensAV();
			//atualiza o campo do dicionário referente ao número do pedido
			((CampoDisplay) cNumeroPedido).setValorAtual(String.valueOf(pedidoVenda.getNumeroPedido()));
			((CampoDisplay) cDescPedido).setValorAtual(mensagens.getMsg(pedidoVenda.getStatus(),""));
			return 0;						
		}
		//não tem o pedido
		return 1;						
	}
}
