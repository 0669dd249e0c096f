/*
 * Provides a store server's operational routines: opening and closing the business day through the
 * daily history summary, component situations, lists of open or unclosed days, undoing closings, X
 * and Z closing transactions, goods returns, store groups, and file exports for scales,
 * Sintegra-style mapa resumo, CAT 107, daily sales and gift lists. Most methods wrap cadastro or
 * FabricaDALEP work in a begin/commit pair, roll back on failure and rewrap CAD errors as
 * ExcecaoErroCAD or ExcecaoNaoLocal. getMyInstance creates the single instance lazily.
 * setSpServicosGerais and setSpSuporteComponentes must run before messaging or day opening. File
 * writers append, so callers truncate files first.
 */
package com.fensaro.components.sp;
import com.fensaro.components.sp.operacoes.ExcecaoDiaNaoAberto;
import com.fensaro.components.sp.operacoes.ExcecaoFechamentoJaRealizado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoHistoricoDia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import com.fensaro.components.sp.operacoes.ExcecaoArquivoParametrizacaoInvalido;
import com.fensaro.components.sp.operacoes.ExcecaoOperacaoInvalida;
import com.fensaro.components.sp.operacoes.OperacaoParametrizacaoSP;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.epSc.MensagemInicioDiaSc;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import java.util.ArrayList;
import java.util.Iterator;
import com.fensaro.info.constantes.RelacaoProdTecla;
import com.fensaro.info.produtosEP.DadosCargaBalanca;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.fechamentoDia.FechamentoDia;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.fechamentoDiaRelacional.ListaBufferLojasR;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.ConjuntoSetorTelefone;
import com.fensaro.info.estruturaEmpresa.SetorTelefone;
import com.fensaro.services.fechamentoDiaRelacional.FechamentoDiaR;
import java.util.Enumeration;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.sdi.dados.DadoConsistenciaPDV;
import com.fensaro.info.sdi.dados.DadoExportacaoMapaResumoR;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.resumo.MapeamentoResVendaProd;
import com.fensaro.services.dal.relacional.transacoes.MapeamentoItemVenda;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigDecimal;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.ItemDevolucao;
import com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.services.fechamentoDia.UploaderBase;
import com.fensaro.util.Procedimentos;
import java.util.Comparator;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhePadrao;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaidaBitmap;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.consultas.DadosResumoVendasProduto;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.util.FiltroArquivo;
import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.mensagens.epSc.MensagemListasCasamentoDisponiveisSP;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;

/**
  * 
  *  Service provider de Informacoes de resumo (Rotinas Operacionais)
  *
  */
public class SpRotinasOperacionais extends SP  {
	
	/**
	 * Public name of the day-opening process, reachable by callers as
	 * SpRotinasOperacionais.ID_PROCESSO_ABERTURA_DIA without an instance.
	 */
	public static final String ID_PROCESSO_ABERTURA_DIA = "ABERTURA_DIA";
		
	/**
	 * Summary cadastro, reassigned from the concentrator at the start of atualizaResumoFechamento,
	 * buscaDiasAbertos, isFechado and verificaDiaFechado, so its value is only relied on inside
	 * the call that just set it.
	 */
	private CadastroResumo resumos;
	/**
	 * Injected through setSpServicosGerais and returned by getServicosGerais; inicializaDiaLojas
	 * and enviaMensagensListasCasamentoDisponiveisSP dereference it to reach the notification
	 * control, so it must be set before either runs.
	 */
	private SpServicosGerais spServicosGerais = null;
	/**
	 * Relative path read by realizaFechamentoDia; FileInputStream resolves it against the process
	 * working directory, and each value in the file names an OperacaoParametrizacaoSP class to
	 * instantiate.
	 */
	private String arquivoFechamento = "parametrosFechamento.properties";
	/**
	 * Code for an operation class that cannot be loaded or instantiated; realizaFechamentoDia
	 * writes the same literal FEC05 directly in its handlers.
	 */
	private static final String ERRO_FECHAMENTO = "FEC05";
	/**
	 * Injected through setSpSuporteComponentes; inicializaDia pushes the new movement date to it
	 * and processaListasCasamento reads its communication configuration, so it must be set before
	 * those run.
	 */
	private SpSuporteComponentes spSuporteComponentes = null;
	/**
	 * Code attached to ExcecaoDiaNaoAberto by atualizaResumoFechamento when the date has no daily
	 * history summary.
	 */
	private static final String ERRO_DIA_NAO_ABERTO = "FEC01";
	/**
	 * Code for an unregistered store in buscaSituacaoComponentePorData;
	 * buscaSituacaoComponentePorDataR throws the same literal SIT009.
	 */
	public final String MSG_LOJA_INEXISTENTE="SIT009";
	public final String MSG_COMPONENTES_INEXISTENTES="SIT013";
	private static final int INF_ESP_ALIMENTO = 1;
	/**
	 * Scale type codes matching the string literals "05" and "06" that geraArquivoCargaBalancaR
	 * compares tipoBalanca against; the comparisons use the literals, not these constants.
	 */
	private static final String URANO_1 = "05";
	private static final String URANO_2 = "06";
	/**
	 * Codes matching the literals ABERTURA03 and ABERTURA04 that verificaInicioDia wraps in
	 * ExcecaoDataInvalida for an opening before the movement date or beyond INTERVALO_MAXIMO.
	 */
	private static final String EXCECAO_ABERTURA_ANTES="ABERTURA03";
	private static final String EXCECAO_INTERVALO_MAIOR="ABERTURA04";
	/**
	 * Filizola and Toledo codes matching the literals "01", "02", "03" and "04" tested in both
	 * load-file generators.
	 */
	private static final String FILIZOLA_PLATINA = "01";
	private static final String FILIZOLA_PLATINA_INF_NUTR = "03";
	/**
	 * Match the values formataInfNutri uses directly: it splits on # and requires at least 10
	 * tokens, reading exactly 10.
	 */
	private static final int	NUM_TOKEN	= 10;
	private static final String	TOKEN_INF_NUTR	= "#";
	private static final String TOLEDO_PRIX = "02";
	private static final String	TOLEDO_PRIX_INF_NUTR	= "04";
		
	/**
	 * Holder of the single instance, filled on the first getMyInstance call and returned unchanged
	 * afterwards.
	 */
	private static SpRotinasOperacionais myInstance;
	/**
	 * Prefix for debug lines printed through CSIDebug by the older methods; later methods repeat
	 * the class name literally.
	 */
	private static final String DEBUG_TEXT				= "SpRotinasOperacionais :: ";
	/**
	 * Atualiza o resumo de Fechamento de Dia.
	 * @param	datapFechamentoDia
	 * @param chaveUsuario (=null, fechaDia automatico). 
	 */
	private void atualizaResumoFechamento(Data datapFechamentoDia, Chave chaveUsuario, boolean pabFechamentoAutomatico)
	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoFechamentoJaRealizado, ExcecaoDiaNaoAberto, ExcecaoUsuarioInvalido {
		// Marks the daily history summary of datapFechamentoDia as closed. The summary is read in
		// one transaction and written in a second one; between the two, the automatic flag, the
		// closed flag and, for manual closings, the user key are set on the in-memory object.
		CADBancoResumo bdResumos = null;
		try {
			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou iniciar os cadastros");
			// Both cadastros are fetched on every call; a fatal CAD error here happens before any
			// transaction exists, so it is wrapped and thrown with no rollback attempt.
			this.resumos = this.getConcentradorCadastrosP2K().getCadastroResumos();

			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou iniciar os bancos");
			bdResumos = this.getConcentradorCadastrosP2K().getCadastroBancoResumo();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		Resumo resumo;

		try {
			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou iniciar as transacoes");
			// Transaction option 6 wraps only the lookup and is committed right after it, before
			// the loaded object is changed.
			bdResumos.beginTransaction(6);

			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou buscar o resumo");

			// 11: resumo de historico do dia
			resumo = (ResumoHistoricoDia) resumos.busca(
				new ChaveResumo(
					11,
					new VigenciaDiaria((datapFechamentoDia)),
					this.getConfiguracao().getLoja().getCodigo(),
					""));

			// Committing here means the ExcecaoUsuarioInvalido thrown below leaves with no
			// transaction open; it is not among the handlers, so it reaches the caller unchanged
			// and realizaFechamentoDia maps it to US05.
			bdResumos.commitTransaction();

			((ResumoHistoricoDia)resumo).setFechamentoAutomatico(pabFechamentoAutomatico);
			((ResumoHistoricoDia)resumo).setDiaFechado(true);
			
			// A manual closing needs a user key, stored as its toString(); an automatic closing
			// leaves the user field as it was loaded.
			if (!pabFechamentoAutomatico){
				CSIDebug.println(DEBUG_TEXT + "Fechamento nao e automatico");
				if (chaveUsuario == null)
					throw new ExcecaoUsuarioInvalido();
				
				((ResumoHistoricoDia)resumo).setUserFechamento(chaveUsuario.toString());
			}
			
			// Second transaction, option 7, persists the changed summary through resumos.atualiza
			// and is committed once the update returns.
			bdResumos.beginTransaction(7);
			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou atualizar o resumo");
			resumos.atualiza(resumo);

			bdResumos.commitTransaction();

		} catch (ExcecaoObjetoInexistente e) {
			// A missing summary means the day was never opened, so it becomes ExcecaoDiaNaoAberto
			// with FEC01. Every handler tries a rollback and ignores a rollback failure, because
			// the error may strike while a transaction is open or after it was committed.
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(DEBUG_TEXT + "Dia não aberto.");
			throw new ExcecaoDiaNaoAberto(ERRO_DIA_NAO_ABERTO, e);
		} catch (ExcecaoCADFatal e) {
			// ExcecaoErroCAD is rethrown as it is; the other CAD exception types are wrapped in a
			// new ExcecaoErroCAD after the rollback attempt.
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(DEBUG_TEXT+e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(DEBUG_TEXT+e);
			throw (e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(DEBUG_TEXT+e);
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(DEBUG_TEXT+e);
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(DEBUG_TEXT+e);
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Atualiza uma lista de SituacaoComponente. 
	 */
	public void atualizaSituacoesComponentes(Collection pcolSituacoesComp) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		// Saves a collection of component situations in one transaction (option 7) on the summary
		// database; the cadastro is fetched first, so a fatal error there leaves no transaction to
		// undo.
		CadastroSituacaoComponente cadastroSituacao;
		try{
			cadastroSituacao = this.getConcentradorCadastrosP2K().getCadastroSituacaoComponente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		try{			
			// Begin, rollback and commit below all go through getCadastroBancoResumo() on the
			// concentrator rather than a local variable.
			this.getConcentradorCadastrosP2K().getCadastroBancoResumo().beginTransaction(7);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		
		try{
			cadastroSituacao.atualiza(pcolSituacoesComp);
		}catch(ExcecaoObjetoInexistente e){
			// A missing situation anywhere in the collection rolls back the whole update and
			// rethrows the original ExcecaoObjetoInexistente; if the rollback itself fails,
			// ExcecaoErroCAD replaces it.
			try {
				this.getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		}catch(ExcecaoErroCAD e){
			throw e;
		}
		// Commit only after every element of the collection was updated.
		try {
			this.getConcentradorCadastrosP2K().getCadastroBancoResumo().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}
	}

	/**
	 * Retorna as datas dos dias que ainda nao foram fechados.
	 */
	public Data[] buscaDiasAbertos()
	
	throws ExcecaoErroCAD, ExcecaoNaoLocal {

		// Returns the dates whose daily history summary is not flagged closed.
		// buscaResumosDiasAbertos supplies the candidates, each one is checked again with
		// isDiaFechado, and the date is taken from the summary's VigenciaDiaria.
		List abertos;
		CADBancoResumo bdResumos = null;
		// Stays an empty array when the query reports ExcecaoObjetoInexistente, so callers get
		// zero dates instead of an error.
		Data[] arrayDatas = new Data[0];

		try {
			this.resumos = this.getConcentradorCadastrosP2K().getCadastroResumos();
			bdResumos = this.getConcentradorCadastrosP2K().getCadastroBancoResumo();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			bdResumos.beginTransaction(6);
			abertos = resumos.buscaResumosDiasAbertos();
			Vector diasAbertos = new Vector();
			// Committed before filtering, since the loop only reads objects already loaded.
			bdResumos.commitTransaction();
			// Example: candidates for three days with the middle one closed give a two-element
			// array, in the order the query returned them.
			for (int i=0;i<abertos.size();i++) {
				boolean fechado = ((ResumoHistoricoDia)abertos.get(i)).isDiaFechado();
				if (!fechado) {
					Data dataAberta = ((VigenciaDiaria)((Resumo)abertos.get(i)).getVigencia()).getData();
					diasAbertos.addElement(dataAberta);
				}
			}
			arrayDatas = new Data[diasAbertos.size()];
			for (int i=0;i<diasAbertos.size();i++)
				arrayDatas[i] = (Data)diasAbertos.elementAt(i);
		} catch (ExcecaoObjetoInexistente e) {
			// No summaries at all: roll back and fall through to return the empty array.
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
		} catch (ExcecaoCADFatal e) {
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(DEBUG_TEXT+e);
			throw (e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(DEBUG_TEXT+e);
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(DEBUG_TEXT+e);
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(DEBUG_TEXT+e);
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			// Any other exception, such as a ClassCastException from an element of an unexpected
			// type, becomes ExcecaoNaoLocal with code IDBNE01.
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(DEBUG_TEXT+e);
			throw new ExcecaoNaoLocal(
					new ExcecaoLocal("IDBNE01", e));
		}
		return arrayDatas;
	}

	/**
	 * Busca as situacoes dos componentes de uma loja na data informada.
	 * Lanca ExcecaoObjetoInexistente se a loja nao estiver cadastrada.
	 */
	public Collection buscaSituacaoComponentePorData(String codigoLoja, Data data) throws ExcecaoErroCAD,
			ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoObjetoInexistente {
		// Checks that the store exists in the EP store cadastro before delegating the query to
		// ProcessoFechamentoDia with the P2K concentrator.
		CSIDebug.println(DEBUG_TEXT+"buscaSituacaoComponentePorData -> Iniciando o codigo do metodo de busca...");
		IntRepositorioLojas cadastroLoja = FabricaDALEP.getCadastroLojas();
		ChaveString chaveLoja = new ChaveString(codigoLoja);
		CSIDebug.println(DEBUG_TEXT+"buscaSituacaoComponentePorData->Chave =>"+chaveLoja.getValor());
		// consulta answers with a boolean; false becomes ExcecaoObjetoInexistente with
		// MSG_LOJA_INEXISTENTE before any situation data is read.
		boolean lojaExiste = cadastroLoja.consulta(chaveLoja);
		CSIDebug.println(DEBUG_TEXT+"buscaSituacaoComponentePorData->lojaExiste =>"+String.valueOf(lojaExiste));
		if (!lojaExiste) {
			throw new ExcecaoObjetoInexistente(this.MSG_LOJA_INEXISTENTE);
		}
		Collection resultado = ProcessoFechamentoDia.buscaSituacaoComponentePorData(this.getConcentradorCadastrosP2K(),
				codigoLoja, data);
		return resultado;
	}

	/**
	 * Empty body; calling it changes nothing and never throws.
	 */
	public void copiaBancoAmanhaParaBancoHoje() throws ExcecaoCADFatal{
	}

	/**
	 * Monta uma mensagem com os dados do erro de abertura de dia
	 * e a envia por e-mail aos destinatarios informados.
	 * */
	public void enviaEmailErro(ErroExecucao erro, String userFrom, String[] to, ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal{
		// Builds a plain-text report of a day-opening error and sends it by SMTP. The body lines
		// are, in order: opening date, exception name, message description, details and time of
		// the error.
		CSIDebug.println(DEBUG_TEXT+"enviaEmailErro -> INICIO2");
		// Passed to Session.setDebug; false keeps JavaMail protocol tracing out of the output.
		boolean debug = false;
		String assunto = "Erro de Abertura de dia";
		String mensagem = "";		

		try{				
			String data = "Data de Abertura = ";
			
			// The opening date is the process parameter named dataAbertura of the process being
			// executed; a missing parameter is rethrown as ExcecaoParametroInvalido.
			ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
			String nomeProcesso = parametrosProcesso.getNomeProcesso();
			try {
				//Pega a data na qual o dia deve ficar aberto
				ElementoParametrosProcesso elementoDataAbertura = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, "dataAbertura");
				
				//Pegando o formato de data do sistema
				SessaoComponente sessao = parametrosExecucao.getSessao();
				Usuario adm = sessao.getUsuario();
				// The stored text is parsed with the user's date pattern; a user without
				// internationalization settings gets a fresh ParametrosInternacionalizacao with
				// pattern dd/mm/yyyy.
				ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao(); 
				if (inter == null) {
					inter = new ParametrosInternacionalizacao();
					inter.setPadraoData("dd/mm/yyyy");
				}
				String padraoData = inter.getPadraoData();
				
				//assim retorna a data que deve ser aberta, no mesmo formato do sistema
				Data dataAbertura = Data.recuperaData((String)elementoDataAbertura.getValor(), padraoData);
				// Day, month and year are joined with slashes without zero padding, so day 5
				// prints as 5, not 05.
				String dia = dataAbertura.getDia()+"";
				String mes = dataAbertura.getMes()+"";
				String ano = dataAbertura.getAno()+"";
				data+= dia+"/"+mes+"/"+ano;				
			}catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoParametroInvalido(e);
			}
			mensagem += "\n"+data;
			
			//pega o nome da excecao
			String excecao = "Nome da Excecao = "+erro.getNomeExcecao();
			mensagem += "\n"+excecao;
			
			//pega a mensagem de erro			
			String mensagemErro = "Mensagem de Erro = " + Mensagens.getDescricao(erro.getCodigoMensagem());
			mensagem+= "\n"+mensagemErro;
			
			//pega os detalhes do erro
			String infoDetalhes[]= erro.getInformacoesDetalhe();
			String infoDetalhes2 = "Detalhes do Erro = ";
			for (int i = 0; i<infoDetalhes.length ; i++){				
				infoDetalhes2+=infoDetalhes[i]+"\n";
			}
			mensagem+="\n"+infoDetalhes2;
			
			//pega a hora do erro caso tenha
			String hora = "  ";
			String minuto = "  ";
			String segundo = "  ";
			if (erro.getHora() != null) {				
				hora = erro.getHora().getHoras()+"";
				minuto = erro.getHora().getMinutos()+"";
				segundo = erro.getHora().getSegundos()+"";
			}
			String horaDoErro = "Hora do Erro = "+hora+":"+minuto+":"+segundo;
			mensagem+="\n"+horaDoErro;
			
			Message email;
			Properties propriedades = new Properties();
			try{  
				// The SMTP host is the CONS_IP_SMTP_SERVER constant; if it is missing,
				// ParametrosGerais throws ExcecaoObjetoInexistente, which is mapped to SRVEMAIL01.
				propriedades.put("mail.smtp.host", ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER"));
				CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 1");
			
				// Session.getDefaultInstance returns the JVM-wide default JavaMail session; the
				// first call creates it with its properties, and later calls get that same session
				// back.
				Session sessaoMail = Session.getDefaultInstance(propriedades, null);
				CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 2");
			
				sessaoMail.setDebug(debug);
				CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 3");
				
				email = new MimeMessage(sessaoMail);
				CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 4");
			
			  InternetAddress from = new InternetAddress(userFrom);
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 5");
			  
			  email.setFrom(from);
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 6");
			  
			  // One InternetAddress per recipient; a malformed address raises AddressException,
			  // mapped to SRVEMAIL02, before anything is sent.
			  InternetAddress[] addresses = new InternetAddress[to.length];
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 7");
			  for (int i = 0; i<to.length ; i++){
				  addresses[i] = new InternetAddress(to[i]);
			  }
			  
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 8");
			  email.setRecipients(Message.RecipientType.TO, addresses);
					
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 9");
			  email.setSubject(assunto);
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 10");
			  MimeBodyPart mimeBodyTextPart = new MimeBodyPart();
			  
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 11");
			  mimeBodyTextPart.setContent(mensagem, "text/plain");
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 12");
			  // The body is a multipart holding a single text/plain part with the assembled
			  // message.
			  Multipart mp = new MimeMultipart();
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 13");
			  mp.addBodyPart(mimeBodyTextPart);
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 14");
			  email.setContent(mp);
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 15");
			  // Transport.send connects and delivers; any MessagingException, here or earlier,
			  // becomes SRVEMAIL03 after its trace is printed.
			  Transport.send(email);
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 16");
			}catch(ExcecaoObjetoInexistente e){
				throw new ExcecaoLocal("SRVEMAIL01","parametrosGerais.properties","");
			}catch(AddressException e){
				throw new ExcecaoLocal("SRVEMAIL02","Erro em endereço de e-mail","");
			}catch(MessagingException e){
				CSIDebug.println(e);
				throw new ExcecaoLocal("SRVEMAIL03","","");
			}
			CSIDebug.println(DEBUG_TEXT+"enviaEmailErro -> FIM");
		}catch(ExcecaoConfiguracaoInvalida eci){
			throw new ExcecaoNaoLocal(eci);
		}catch(ExcecaoEstadoInvalido eei){
			throw new ExcecaoNaoLocal(eei);
		}catch(ExcecaoLocal el){
			throw new ExcecaoNaoLocal(el);
		}
	}
	
	/**
	 * Empty hook; no state changes.
	 */
	public void fimMudancaEstado(){}
	
	/**
	 * Returns the injected provider, which stays null until setSpServicosGerais has been called.
	 */
	public SpServicosGerais getServicosGerais() {
		return this.spServicosGerais;
	}

   /**
	* Inicializa o dia de movimento com a data de abertura informada.
	*
	* @param dataAbertura Data de abertura do novo dia.
	* @param assist Sessao do solicitante.
	* @return Data de abertura do dia.
	* @throws <b>ExcecaoErroCAD</b> em caso de erro acessando cadastros locais.
	* @throws <b>ExcecaoNaoLocal</b> na eventual ocorrencia de erros "nao locais" no acesso ao banco local
	*	ou em outras operacoes realizadas.
	*/
	public synchronized Data inicializaDia(Data dataAbertura, SessaoComponente assist) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		// synchronized on this instance, so two openings cannot interleave the date check, the
		// configuration write and the component update.
		CSIDebug.println("SpRotinasOperacionais :: inicializaDia- inicio");
		
		// verificaInicioDia receives a copy of the requested date and throws before any state is
		// touched when the date is rejected.
		Data data= new Data(dataAbertura);
		verificaInicioDia(data);
		
		try {
            // The new date is first written to the SP server configuration, then pushed to
            // spSuporteComponentes; a failure in the second step leaves the configuration already
            // changed.
            alteraDataMovimentoBanco(dataAbertura);
            spSuporteComponentes.setDataMovimento(dataAbertura);
        } catch (ExcecaoDataInvalida e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoParametroInvalido e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }
		
		CSIDebug.println("SpRotinasOperacionais :: inicializaDia- fim");
		// Returns the argument itself, not the copy that was checked.
		return dataAbertura;
	}

	/**
	 * 	Verifica se a data fornecida entra no conjunto de datas ja fechadas. Uma data entra no conjunto de datas fechadas se
	 * existe um fechamento para a mesma.
	 * 
	 * @param data Data a ser verificado.
	 * @return true se a data entrar no conjunto de datas fechadas e false caso contrario.
	 * @throws ExcecaoErroCAD Acontece se ocorrer algum problema no repositorio de dados.
	 * @throws ExcecaoNaoLocal Acontece em caso de erros de nao locais. 
	 */
	public boolean isFechado(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		// Reports whether the daily history summary of this store's date carries the closed flag;
		// a date without a summary counts as not closed rather than as an error.
		CADBancoResumo bdResumos = null;
		boolean resultado = false;
		
		try {
			CSIDebug.println("SpRotinasOperacionais :: isFechado() Vou iniciar os cadastros");
			resumos = getConcentradorCadastrosP2K().getCadastroResumos();
			CSIDebug.println("SpRotinasOperacionais :: isFechado() Vou iniciar os bancos");
			bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumo();

		} catch (ExcecaoCADFatal e) {		
			throw new ExcecaoErroCAD(e);
		}


		try {
			CSIDebug.println("SpRotinasOperacionais :: isFechado() Vou iniciar as transacoes");
			bdResumos.beginTransaction(6);
			/* Busca os componentes */
			CSIDebug.println("SpRotinasOperacionais :: isFechado() Vou buscar os componentes");
			// Key: summary type 11, the daily validity of the date, this server's store code and
			// an empty suffix, the same key used by verificaDiaFechado and
			// atualizaResumoFechamento.
			ResumoHistoricoDia resumo = (ResumoHistoricoDia)resumos.busca(new ChaveResumo(11, new VigenciaDiaria(data), getConfiguracao().getLoja().getCodigo(), ""));

			// Committed before reading the flag, since the object is already loaded.
			bdResumos.commitTransaction();			
			resultado = resumo.isDiaFechado();
			return resultado;
		}
		catch (ExcecaoObjetoInexistente e) {
			// Missing summary: roll back and answer false, the same answer an open day gets.
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			CSIDebug.println("SpRotinasOperacionais :: Dia não aberto.");
			return false;
		}
		catch (ExcecaoCADFatal e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}			
			CSIDebug.println("SpRotinasOperacionais :: " + e);						
			throw e;
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}						
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoErroCAD(e);
		}
		
	}	

	/**
	 * Prepara as informacoes necessarias para a tela de power on. Esta metodo eh chamado apenas
	 * pelos componentes que realizam a tela de power on. 
	 * 
	 * @throws ExcecaoNaoLocal Acontece em casos de erros em operacoes de suporte do SP.
	 */
	public void preparaTelaPowerOn() throws ExcecaoNaoLocal {
	} 	

	/**
	 * 	Realiza a operação de fechamento para o dia informado. Caso o atributo <i>fechaSeExcecao</i> seja <i>true</i> o dia sera marcado como fechado
	 * mesmo quando alguma operacao de fechamento nao for concluida com sucesso.
	 * 
	 * @param data Data a ser fechada.
	 * @param fechaSeExcecao Indica se o dia deve ser fechado mesmo quando alguma operacao nao for concluida com sucesso.
	 * @return <i>true</i> se o fechamento for realizado satisfatoriamente.
	 * @throws ExcecaoErroCAD Acontece se ocorrer algum problema no repositorio de dados.
	 * @throws ExcecaoNaoLocal Acontece em casos excecoes nao locais como:
	 * <ul>
	 * <b>FEC01</b>: Dia informado nao esta aberto. <br>
	 * <b>FEC02</b>: Fechamento para o dia ja foi realizado. <br>
	 * <b>FEC04</b>: Arquivo de parametros nao pode ser lido. <br>
	 * <b>FEC05</b>: Operacao nao pode ser instanciada. <br>
	 * <b>US05</b>: Usuario informado invalido.
	 * </ul>
	 */
	public boolean realizaFechamentoDia(Data data, Chave usuario, boolean fechamentoAutomatico, boolean fechaSeExcecao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		// Closes a date: validates and prepares the summary, runs each operation listed in
		// arquivoFechamento in sorted key order, then marks the day closed when all succeeded or
		// when fechaSeExcecao forces it.
		CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Inicializando fechamento do dia.");
		// Keys of this Properties object only give the running order; values are fully qualified
		// OperacaoParametrizacaoSP class names.
		Properties operacoesSp = new Properties();
		
		/* Realizando validacoes das datas */
 		try {
			// verificaDiaFechado both checks and writes: it calls inicializaParaFechamento and
			// saves the summary before any operation runs.
			verificaDiaFechado(data);
		}
 		catch (ExcecaoFechamentoJaRealizado e) {
 			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);
			throw new ExcecaoNaoLocal(e, "FEC02");
		} 	catch (ExcecaoDiaNaoAberto e) {
 				CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);
				throw new ExcecaoNaoLocal(e, "FEC01");
 		}
		
		try {
			
			/* Recuperar todos os parametros do SP de acordo com o arquivo de parametros */
			try (FileInputStream entrada = new FileInputStream(arquivoFechamento)) {
				operacoesSp.load(entrada);
			}
			
			/* Ordenando a lista de operacoes a ser realizada */
			Object[] keys = operacoesSp.keySet().toArray();
			// Keys sort as strings, so op10 comes before op2; zero-padded keys such as op02 and
			// op10 keep numeric order.
			Arrays.sort(keys);
			
			/* Chamando a operacao def realizar o fechamento */
			boolean deveContinuar = true;
			// Every operation runs even after one returns false; deveContinuar only records that
			// some step failed. Example: results true, false, true leave deveContinuar false.
			for(int i = 0; i < keys.length; i++){
				CSIDebug.println("\n\n\n\n@@@@@@@@@@Operacao: " + (String)keys[i] + "\n\n\n\n");
				// Class.forName plus newInstance needs an accessible no-argument constructor;
				// lookup, construction and access errors are mapped to FEC05 below.
				OperacaoParametrizacaoSP operacao = (OperacaoParametrizacaoSP)Class.forName(operacoesSp.getProperty((String)keys[i])).newInstance();
				boolean retornoOperacao = operacao.processa(data, this);
				deveContinuar = (deveContinuar && retornoOperacao);
			}		
			
			/* Marcando o dia como fechado */
			try {
				// With deveContinuar false and fechaSeExcecao false the summary stays unclosed,
				// and the method still returns normally with false.
				if(deveContinuar || fechaSeExcecao) 
					atualizaResumoFechamento(data, usuario, fechamentoAutomatico);
			} catch (ExcecaoFechamentoJaRealizado e) {
				CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);
				throw new ExcecaoNaoLocal(e, "FEC02");
			} catch (ExcecaoDiaNaoAberto e) {
				CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);				
				throw new ExcecaoNaoLocal(e, "FEC01");
			} catch (ExcecaoUsuarioInvalido e) {
				CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);				
				throw new ExcecaoNaoLocal(e, "US05");
			}

			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Operação de fechamento realizada. Resultado: " + deveContinuar);		
			
			// true when every operation succeeded, or when the caller asked to close regardless of
			// failures.
			return deveContinuar || fechaSeExcecao;
		} catch (ExcecaoErroCAD e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro realizando o fechamento do dia.");				
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw e;
		} catch (ExcecaoNaoLocal e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro realizando o fechamento do dia.");				
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw e;
		} catch (IOException e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro abrindo o arquivo de parametros.");				
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			// The file name goes into the exception so its message can point to the unreadable
			// parameters file.
			throw new ExcecaoNaoLocal(new ExcecaoArquivoParametrizacaoInvalido("FEC04", arquivoFechamento, "", e));
		} catch (ClassNotFoundException e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro na instanciacao da operacao.");
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			// A configured class that cannot be found, instantiated or accessed aborts the closing
			// before the day is marked closed; operations that already ran are not undone.
			throw new ExcecaoNaoLocal(new ExcecaoOperacaoInvalida("FEC05", e));
		} catch (InstantiationException e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro na instanciacao da operacao.");
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoNaoLocal(new ExcecaoOperacaoInvalida("FEC05", e));
		} catch (IllegalAccessException e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro na instanciacao da operacao.");
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoNaoLocal(new ExcecaoOperacaoInvalida("FEC05", e));
		}
	}

	/**
	 * Trata operacoes especiais ocorridas no processamento das classes de operacaoSP, relacionadas a componentes (SC..).
	 * Estes problemas podem ocorrer, por exemplo, se caso um mensagem nao for enviada com sucesso. 
	 *  
	 * @param e Excecao ocorrida no processamento da operacao. Esta excecao contem o tipo de problema ocorrido.
	 * @return Sempre 0.
	 */
	public int trataExcecaoProcessamentoOperacao(ExcecaoNaoLocal e) {
		// Ignores the exception and returns 0 for every input.
		return 0;
	}

	/**
	 * Verifica se o dia a ser fechado esta vazio, ou seja, se ja foi realizado o fechamento para o referido
	 * dia. Tambem verifica se o dia informado esta aberto e prepara o resumo do dia para o fechamento.
	 * 
	 * @param data Data a ser verificado.
	 * @throws ExcecaoErroCAD Acontece se ocorrer algum problema no repositorio de dados.
	 * @throws ExcecaoNaoLocal Acontece em caso de erros de nao locais. 
	 * @throws ExcecaoFechamentoJaRealizado Acontece se o fechmento para o dia ja estiver sido realizado.
	 * @throws ExcecaoDiaNaoAberto Acontece se o dia informado nao esta aberto.
	 */
	private void verificaDiaFechado(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoFechamentoJaRealizado, ExcecaoDiaNaoAberto {
		// Precondition check for realizaFechamentoDia that also writes: once the summary is found
		// and open, it is reset for closing and saved in a second transaction.
		CADBancoResumo bdResumos = null;
		
		try {
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou iniciar os cadastros");
			resumos = getConcentradorCadastrosP2K().getCadastroResumos();
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou iniciar os bancos");
			bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumo();

		} catch (ExcecaoCADFatal e) {		
			// A fatal error while getting the cadastros is reported as code EX11, without the
			// original exception attached.
			throw new ExcecaoErroCAD(new ExcecaoLocal("EX11"));
		}


		try {
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou iniciar as transacoes");
			bdResumos.beginTransaction(6);
			/* Busca os componentes */
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou buscar os componentes");
			ResumoHistoricoDia resumo = (ResumoHistoricoDia)resumos.busca(new ChaveResumo(11, new VigenciaDiaria(data), getConfiguracao().getLoja().getCodigo(), ""));

			bdResumos.commitTransaction();			
			// A closed summary raises ExcecaoFechamentoJaRealizado after the read was committed;
			// it is not among the handlers, so it reaches the caller with no rollback attempted.
			if(resumo.isDiaFechado()){
				CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Dia fechado.");
				throw new ExcecaoFechamentoJaRealizado();
			}
			
			// inicializaParaFechamento only changes the loaded summary; the change persists
			// through the atualiza call in the next transaction.
			resumo.inicializaParaFechamento();
			
			bdResumos.beginTransaction(7);
			/* Atualiza o resumo do dia */
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou buscar os componentes");
			resumos.atualiza(resumo);

			bdResumos.commitTransaction();			
		}
		catch (ExcecaoObjetoInexistente e) {
			// A missing summary means the day was never opened; reported as ExcecaoDiaNaoAberto
			// with FEC01.
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			CSIDebug.println("SpRotinasOperacionais :: Dia não aberto.");
			throw new ExcecaoDiaNaoAberto("FEC01", e);
		}
		catch (ExcecaoCADFatal e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}			
			CSIDebug.println("SpRotinasOperacionais :: " + e);						
			throw e;
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}						
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Informa as lojas de que o dia foi aberto.
	 * 
	 * @param dataAberturas Data de abertura do novo dia.
	 * @param lojas Lista de lojas que deverao ser informadas da abertura do novo dia.  
	 * @param sessao Sessao do solicitante (<b>Nao utilizado</b>).
	 * @throws ExcecaoErroCAD em caso de erro acessando cadastros locais.
	 * @throws ExcecaoNaoLocal na eventual ocorrencia de erros "nao locais" no acesso ao banco local
	 *	ou em outras operacoes realizadas.
	 * @throws ExcecaoObjetoInexistente Acontece em caso de um loja nao ser encontrada.
	 */
	public void inicializaDiaLojas(Data[] dataAberturas, String[] lojas, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente{
		// Notifies each store in lojas that its day opened on the date at the same index of
		// dataAberturas; only lojas.length drives the loops, so dataAberturas must be at least as
		// long.
		CSIDebug.println("\n******");
		CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->INICIO DE DIA DAS SEGUINTES LOJAS:");
		for(int i=0;i<lojas.length;i++)
			CSIDebug.println("LOJA->"+lojas[i]+"\tDATA_ABERT="+dataAberturas[i]);
		CSIDebug.println("******\n");
		CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->1");
		
		// Two passes: the first validates every entry and builds its message, the second sends
		// them, so a bad entry anywhere aborts before any message goes out.
		MensagemInicioDiaSc msgs[] = new MensagemInicioDiaSc[lojas.length];
		Loja[] lojasDestino = new Loja[lojas.length];
		
		IntRepositorioLojas cadLojas = FabricaDALEP.getCadastroLojas();
		
		/*
			Primeiro valida os dados de cada loja e prepara as mensagens
		*/
		for(int i=0;i<lojas.length;i++){
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->Processando loja->");
			
			// A null date or null store code aborts with ERRO_DATA_NULA or ERRO_COD_LOJA_INVALIDO;
			// the exception carries no cause.
			if(dataAberturas[i] == null)
				throw new ExcecaoNaoLocal(null,"ERRO_DATA_NULA");
				
			if(lojas[i] == null)
				throw new ExcecaoNaoLocal(null,"ERRO_COD_LOJA_INVALIDO");
			
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->Vai buscar a loja->"+lojas[i]);
			// busca throws ExcecaoObjetoInexistente for an unknown store, which the method
			// declares and passes on unchanged.
			Loja loja = cadLojas.busca(new ChaveString(lojas[i]));
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->Buscou");
			
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->loja.getDataMovto="+loja.getDataMovto());
			/*
			 Verifica se a data de abertura é posterior a data já aberta da loja
			 */
			Data dtMovto = null;
			
			// A store that never had a movement date is compared against a new Data() instead.
			if(loja.getDataMovto() == null)
				dtMovto = new Data();
			else
				dtMovto = loja.getDataMovto();
			
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->dtMovto="+dtMovto);
			
			// The requested date is accepted only when dtMovto.depoisSemHora(dataAberturas[i]) is
			// true; otherwise the whole call fails with ERRO_DATA_ABERTURA_INVALIDA.
			if(!dtMovto.depoisSemHora(dataAberturas[i])){
				throw new ExcecaoNaoLocal(null,"ERRO_DATA_ABERTURA_INVALIDA");
			}
			 
			
			try{
				// MensagemInicioDiaSc validates the date it carries; ExcecaoDadoInvalido is
				// printed and wrapped in ExcecaoNaoLocal.
				msgs[i] = new MensagemInicioDiaSc(dataAberturas[i]);
				lojasDestino[i] = loja;
			}
			catch(ExcecaoDadoInvalido erro){
				erro.printStackTrace();
				throw new ExcecaoNaoLocal(erro);
			}
		}
		
		/*
		 Envia as mensagens de abertura para as lojas
		 */
		for(int i=0;i<lojasDestino.length;i++){
			// After the first pass every slot is filled, so the else branch only logs.
			if(lojasDestino[i] != null){
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->Vai mandar uma msg");
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->LOJA->"+lojasDestino[i].getCodigo());
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->MSG->"+msgs[i]);
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->MSG.getDataAbertura->"+msgs[i].getDataAbertura());
				// Each message goes to a one-store vector through the notification control of
				// spServicosGerais; a send failure stops the loop, leaving the stores before it
				// already notified.
				Vector v = new Vector();
				v.add(lojasDestino[i]);
				try {
					getServicosGerais().getControleNotificacao().enviaMensagem(msgs[i],v);
				} catch (ExcecaoParametroInvalido e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e);
				} catch (ExcecaoErroEnvioMensagem e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e);
				}
				
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->MSG enviada");
			}
			else
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->ERRO: LOJA NULL");
		}
	
	}

    /*
     * Verifica se existem dias com registros de transacoes ainda sem o fechamento, sendo que esses
     * dias podem ser os dias em aberto, ou seja, dias que ainda nao foram fechados.
     * 
     * @param: tipoConsulta, o tipo de consulta que sera feita: "TODOS_DIAS" lista todos os dias com
     * movimento; qualquer outro valor lista apenas os dias sem fechamento com sucesso.
     * 
     * @param: codigoLoja, o codigo utilizado para consultar a loja na base
     * 
     * @param: dataInicial, data que sera utilizada para inicio da consulta
     * 
     * @param: dataFinal, data que sera utilizada para o fim da consulta
     */
    public ArrayList buscaDiasAbertosFechados( String tipoConsulta, String codigoLoja,
                    Data dataInicial, Data dataFinal )
                    throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
        // Lists days in a range that had transactions, paired with the status of their day-closing
        // transaction; each list element is an Object[2] holding the date and a status string.
        Collection colTransacoes = null;
        Iterator it = null;

        ArrayList lista = new ArrayList();

        CSIDebug.println(
                        "SpRotinasOperacionais :: buscaDiasAbertosFechados ->Incializando os cadastros...");

        IntRepositorioLojas cadastroLojas = FabricaDALEP.getCadastroLojas();
        TLog cadastroTransacoes = null;
        try {
            // The per-store transaction cadastro is fetched before the store existence check, so a
            // fatal CAD error is reported even for an unknown store.
            cadastroTransacoes = getConcentradorCadastrosP2K()
                            .getCadastroTransacoesPorLoja( codigoLoja );
        } catch ( ExcecaoCADFatal e ) {
            throw new ExcecaoErroCAD( e );
        }
        ChaveString chaveLoja = new ChaveString( codigoLoja );
        CSIDebug.println(
                        "SpRotinasOperacionais :: buscaDiasAbertosFechados->Chave =>" + chaveLoja.getValor() );

        boolean lojaExiste = cadastroLojas.consulta( chaveLoja );
        CSIDebug.println(
                        "SpRotinasOperacionais :: buscaDiasAbertosFechados->lojaExiste =>" + lojaExiste );

        // Unknown store: ExcecaoNaoLocal with code DAF004, before any transaction is opened.
        if ( !lojaExiste ) {
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "DAF004", "", "" ) );
        } // end if

        try {
            CSIDebug.println( "SpRotinasOperacionais :: buscaDiasAbertosFechados->Loja => " +
                              codigoLoja );
            CSIDebug.println(
                            "SpRotinasOperacionais :: buscaDiasAbertosFechados->Data Inicial => " +
                                                            dataInicial );
            CSIDebug.println( "SpRotinasOperacionais :: buscaDiasAbertosFechados->Data Final => " +
                              dataFinal );

            boolean achouTransacaoFechamentoDia = false;

            // One transaction (option 6) on the per-store transaction database covers the whole
            // day loop and is committed only after it.
            getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                            .beginTransaction( 6 );

            CSIDebug.println(
                            "SpRotinasOperacionais :: buscaDiasAbertosFechados->tipoConsulta->" +
                                                            tipoConsulta );

            boolean todosDias = false;
            if ( tipoConsulta.equalsIgnoreCase( "TODOS_DIAS" ) ) {
                todosDias = true;
            }

            CSIDebug.println(
                            "SpRotinasOperacionais :: buscaDiasAbertosFechados ->Entrou na consulta para TODOS OS DIAS" );

            // The stopping test is proximoDia.antes(dataInicial), with proximoDia fixed at
            // dataFinal plus one day; the local dataInicial moves forward one day per step through
            // somaDias.
            Data proximoDia = dataFinal;
            proximoDia = proximoDia.somaDias( 1 );
            for ( ; proximoDia.antes( dataInicial ); dataInicial = dataInicial.somaDias( 1 ) ) {
                CSIDebug.println(
                                "SpRotinasOperacionais :: buscaDiasAbertosFechados ->busca se houve movimento no dia->" +
                                                                dataInicial );
                // Days without any transaction are skipped and never appear in the list.
                boolean temMovtoNoDia = cadastroTransacoes.consultaTransacoesPorLojaNaData(
                                codigoLoja, dataInicial );

                CSIDebug.println(
                                "SpRotinasOperacionais :: buscaDiasAbertosFechados ->Dia com Movto->" +
                                                                temMovtoNoDia );
                // Reset for each day, so the fallback entry below depends only on this day's
                // closing transactions.
                achouTransacaoFechamentoDia = false;
                if ( temMovtoNoDia ) {
                    try {
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados->Buscando transacoes de fechamento para a data " +
                                                                        dataInicial );
                        // 66: tipo das transacoes de fechamento de dia
                        colTransacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(
                                        codigoLoja, dataInicial, 66 );

                        // Only elements that are TransFechamentoDia count; the first one decides
                        // the day's entry and the loop breaks.
                        it = colTransacoes.iterator();

                        while ( it.hasNext() ) {
                            Object obj = it.next();
                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> entrei no Iterator" );
                            if ( !( obj instanceof TransFechamentoDia ) )
                                continue;

                            TransFechamentoDia transacaoFechamento = (TransFechamentoDia) obj;

                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> transacao " +
                                                                            transacaoFechamento
                                                                                            .getNumero() +
                                                            " eh de fechamento de dia" );

                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> recuperando o Status" );
                            Object[] objeto = new Object[2];
                            objeto[0] = dataInicial;
                            objeto[1] = transacaoFechamento.getStatusExecucao();

                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> " +
                                                                            transacaoFechamento
                                                                                            .getStatusExecucao() );

                            CSIDebug.println(
                                            "SpRotinasOperacionais :: buscaDiasAbertosFechados -> Adicionando na lista com Status " +
                                                                            objeto[1] );
                            if ( todosDias ) {
                                lista.add( objeto );
                            } else if ( !objeto[1].equals( "sucesso" ) ) {
                                lista.add( objeto );
                            }
                            achouTransacaoFechamentoDia = true;
                            break;
                        }// fim while
                    } catch ( ExcecaoObjetoInexistente e ) {
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados->nao existem transacoes de fechamento de dia" );
                    }

                    // A day with movement but no closing transaction, including when the query
                    // throws ExcecaoObjetoInexistente, is listed with status insucesso whatever
                    // tipoConsulta is.
                    if ( !achouTransacaoFechamentoDia ) {
                        Object[] objeto = new Object[2];
                        objeto[0] = dataInicial;
                        objeto[1] = "insucesso";
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados -> Nao achou transacao de fechamento." );
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados -> Dia em aberto" );
                        CSIDebug.println(
                                        "SpRotinasOperacionais :: buscaDiasAbertosFechados -> Adicionando na lista" );
                        lista.add( objeto );
                    }

                }// fim if temMovtoNoDia
            }// fim for

            // Committed after the loop; each CAD handler fetches the per-store database again to
            // roll back before wrapping the error.
            getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                            .commitTransaction();
            return lista;
        } catch ( ExcecaoCADFatal e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                                .rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                                .rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                                .rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADOpcaoInvalida e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja( codigoLoja )
                                .rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            throw new ExcecaoErroCAD( e );
        }
    }

    /*
     * Retorna o tipo de restricao de fechamento do dia; atualmente sempre vazio.
     */
    public String buscaRestricoesFechamentoDia( String codigoLoja, Data data, SessaoComponente sessao )
                    throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor,
                    RemoteException, ExcecaoObjetoInexistente {
        // Returns an empty string for every input; none of the parameters is read.
        String tipoRestricao = "";
        return tipoRestricao;
    }

    private void alteraDataMovimentoBanco( Data dataAbertura )
                    throws ExcecaoDataInvalida, ExcecaoParametroInvalido, ExcecaoNaoLocal {

        // Persists a new movement date in the SP server configuration and then in this provider:
        // the configuration is read, its status changed, and written back through the same
        // template.
        ConfSpServers confSpServers = null;
        CSIDebug.println(
                        "SpRotinasOperacionais :: alteraDataMovimentoBanco(): criando template da configuracao..." );
        TemplateConfSpServers template = new TemplateConfSpServers();

        CSIDebug.println(
                        "SpRotinasOperacionais :: alteraDataMovimentoBanco(): nova data -> " +
                                                        dataAbertura );

        // leitura da configuracao
        try {
            CSIDebug.println(
                            "SpRotinasOperacionais :: alteraDataMovimentoBanco(): lendo confSpServers do template" );
            confSpServers = template.readConfSpServers();
        } catch ( ExcecaoLocal e ) {
            CSIDebug.println(
                            "SpRotinasOperacionais :: alteraDataMovimentoBanco(): Erro na leitura do template" );
            throw new ExcecaoNaoLocal( e );
        }

        // atualiza a data
        CSIDebug.println(
                        "SpRotinasOperacionais :: alteraDataMovimentoBanco(): alterando data de movimento" );
        // Only the status' movement date changes; the rest of the configuration is written back as
        // it was read.
        confSpServers.getStatus().setDataMovimento( dataAbertura );

        try {
            CSIDebug.println(
                            "SpRotinasOperacionais :: alteraDataMovimentoBanco(): atualizando template" );
            template.writeConfSpServers( confSpServers );
            // setDataMovimento runs only after writeConfSpServers succeeds, so the in-memory date
            // is never set ahead of the stored configuration.
            setDataMovimento( dataAbertura );
        } catch ( ExcecaoLocal e ) {
            CSIDebug.println(
                            "SpRotinasOperacionais :: alteraDataMovimentoBanco(): Erro na escrita do template" );
            throw new ExcecaoNaoLocal( e );
        }
    }

    /**
     * Rejects an opening date using the current movement date and the INTERVALO_MAXIMO constant
     * from ParametrosGerais.
     */
    private void verificaInicioDia( Data dataAbertura ) throws ExcecaoErroCAD, ExcecaoNaoLocal {
        CSIDebug.println( "SpRotinasOperacionais :: verificaInicioDia- inicio" );
        Data dataMovimento = getDataMovimento();
        CSIDebug.println(
                        "SpRotinasOperacionais :: verificaInicioDia- datamovimento" +
                                                        dataMovimento );
        CSIDebug.println( "SpRotinasOperacionais :: verificaInicioDia- dataMovimento=" +
                          dataAbertura );
        try {
            // INTERVALO_MAXIMO must hold an integer; a non-numeric value throws
            // NumberFormatException, which is not caught here.
            int diferencaMaxima = Integer
                            .parseInt( ParametrosGerais.getDescricao( "INTERVALO_MAXIMO" ) );
            CSIDebug.println( "SpRotinasOperacionais :: verificaInicioDia- diferenca=" +
                              diferencaMaxima );
            // ABERTURA03 is chosen when dataMovimento.depoisSemHora(dataAbertura) is false, and
            // this test wins over the interval test.
            boolean aberturaAntesMovimento = dataMovimento.depoisSemHora( dataAbertura ) == false;
            CSIDebug.println(
                            "SpRotinasOperacionais :: verificaInicioDia- aberturaAntesMovimento=" +
                                                            aberturaAntesMovimento );

            // Example: INTERVALO_MAXIMO 3 with subtraiDatas giving 5 yields ABERTURA04; a
            // difference of exactly 3 passes.
            boolean maiorQueIntervaloMaximo = dataAbertura.subtraiDatas( dataMovimento ) > diferencaMaxima;
            CSIDebug.println(
                            "SpRotinasOperacionais :: verificaInicioDia- maiorQueIntervaloMaximo=" +
                                                            maiorQueIntervaloMaximo );
            if ( aberturaAntesMovimento ) {
                throw new ExcecaoNaoLocal( new ExcecaoDataInvalida( "ABERTURA03" ) );
            } else if ( maiorQueIntervaloMaximo ) {
                throw new ExcecaoNaoLocal( new ExcecaoDataInvalida( "ABERTURA04" ) );
            }
        }
        catch ( ExcecaoObjetoInexistente e ) {
            // A missing INTERVALO_MAXIMO is reported with code ABERTURA003, the constant name and
            // a message naming ParametrosGerais.properties.
            throw new ExcecaoNaoLocal( e, "ABERTURA003", "INTERVALO_MAXIMO",
                            "Contante [INTERVALO_MAXIMO] n\u00e3o foi encontrada no aquivo [ParametrosGerais.properties]" );
        }
    }

    public void atualizaNumeracaoMapaResumo( String chaveLoja, int novoNumero )
                    throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        // Sets the next mapa resumo number of a store. Numbers below 1 are rejected before any
        // transaction opens, with the bad value carried in the exception.
        if ( novoNumero < 1 )
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "RO_MAPA_RESUMO_001" ),
                            "RO_MAPA_RESUMO_001", novoNumero + "", "" );

        CSIDebug.println(
                        "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->chaveLoja=" +
                                                        chaveLoja );
        CSIDebug.println(
                        "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->novoNumero=" +
                                                        novoNumero );

        try {
            // One transaction (option 7) covers reading the current identifier, deleting summaries
            // and storing the new number.
            getConcentradorCadastrosP2K().getCadastroBancoResumo()
                            .beginTransaction( 7 );

            // consulta o identificador do mapa resumo
            String num = null;
            try {
                // Identifier type 9 is looked up for the store; a missing identifier is only
                // logged and treated as 0.
                num = getConcentradorCadastrosP2K().getCadastroResumos()
                                .consultaIdentificador( 9, chaveLoja );
                CSIDebug.println(
                                "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->num=" + num +
                                                                "|" );
            } catch ( ExcecaoObjetoInexistente e ) {
                CSIDebug.println(
                                "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->Nao existe." );
            }

            int identMapaResumo = 0;
            if ( num != null ) {
                identMapaResumo = Integer.parseInt( num );
            }
            CSIDebug.println(
                            "SpRotinasOperacionais :: atualizaNumeracaoMapaResumo->identMapaResumo=" +
                                                            identMapaResumo );
            // Lowering or repeating the number first deletes summaries from novoNumero on.
            // Example: current 15 and new 10 delete from 10 and store 10; new 20 only stores 20.
            if ( novoNumero <= identMapaResumo ) {
                try {
                    getConcentradorCadastrosP2K().getCadastroResumos()
                                    .excluiUltimosResumosMapaResumos( novoNumero, chaveLoja );
                } catch ( ExcecaoObjetoInexistente e ) {
                    // se nao encontrar nenhum registro, o identificador eh
                    // atualizado mesmo assim
                }
            }

            // The identifier is stored even when excluiUltimosResumosMapaResumos found nothing to
            // delete.
            getConcentradorCadastrosP2K().getCadastroResumos()
                            .setIdentificadorResumoMapaResumo( novoNumero, chaveLoja );

            getConcentradorCadastrosP2K().getCadastroBancoResumo().commitTransaction();

        }
        catch ( ExcecaoCADOpcaoInvalida e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        } catch ( ExcecaoCADTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }

    }

    public ArrayList buscaNumerosMapaResumo( String[] codigosLojas ) throws ExcecaoErroCAD {
        // Returns one entry per store code in the same order: the stored identifier string, or "0"
        // when the store has none.
        ArrayList numeros = new ArrayList();

        try {
            // A single transaction (option 6) wraps every lookup; a CAD failure discards all
            // results, rolls back and throws.
            getConcentradorCadastrosP2K().getCadastroBancoResumo()
                            .beginTransaction( 6 );

            for (int i = 0; i < codigosLojas.length; i++) {
                CSIDebug.println(
                                "SpRotinasOperacionais :: buscaNumerosMapaResumo->codLoja=" +
                                                                codigosLojas[i] );
                try {
                    String num = getConcentradorCadastrosP2K().getCadastroResumos()
                                    .consultaIdentificador( 9,
                                                    codigosLojas[i] );
                    CSIDebug.println(
                                    "SpRotinasOperacionais :: buscaNumerosMapaResumo->numUltimoMapaResumo->" +
                                                                    num );
                    numeros.add( num );
                } catch ( ExcecaoObjetoInexistente e ) {
                    numeros.add( "0" );
                }
            }

            getConcentradorCadastrosP2K().getCadastroBancoResumo().commitTransaction();
        }
        catch ( ExcecaoCADOpcaoInvalida e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADTransacaoEmAndamento e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e ) {
            try {
                getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
            } catch ( Exception erro ) {
            }
            throw new ExcecaoErroCAD( e );
        }

        return numeros;
    }

    /**
     * Reads the SP server configuration from its template on every call; nothing is cached.
     */
    private ConfSpServers getConfSP() throws ExcecaoLocal {
        ConfSpServers resultado = null;

        TemplateConfSpServers template = new TemplateConfSpServers();
        resultado = template.readConfSpServers();

        return resultado;

    }

	public void desfazFechamentoDia(Data dataFechamento,String codLoja)
	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		// Undoes a store's day closing: deletes the first closing transaction (type 66) of the
		// date, then either reopens the closing log or deletes it, depending on whether the store
		// had movement that day. Null arguments fail with DESFAZ_FD_001 or DESFAZ_FD_002.
		if (codLoja==null){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_001"),"DESFAZ_FD_001");			
		}	
		if (dataFechamento==null){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_002"),"DESFAZ_FD_002");				
		}
		CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDia->Data="+dataFechamento);
		CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDia->codLoja="+codLoja);
		try {
			// Transaction option 7 on the per-store transaction database covers the search and the
			// delete.
			getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).beginTransaction(7);
			try{
				// Busca a transacao de Fechamento
				Collection c = getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja).buscaTransacoesPorLojaDataTipo(codLoja,dataFechamento,66);
				ChaveTransacao chaveTrans = null;
				Iterator it = c.iterator();
				// Only the first transaction returned is deleted.
				if(it.hasNext()){
					chaveTrans = (ChaveTransacao)((Transacao)it.next()).getChave();				
				}
				// Exclui a transacao encontrada
				getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja).exclui(chaveTrans);
			} catch (ExcecaoObjetoInexistente e){
				// No closing transaction for the date: roll back and report DESFAZ_FD_003.
				try {
					getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
				} catch (Exception erro) {
					;
				}
				throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_003"),"DESFAZ_FD_003");												
			}				
			// Committed before the log is touched, so the log work below runs outside this
			// transaction and its failure does not restore the deleted transaction.
			getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
			CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDia-> "+
				"FechamentoDia.atualizaStatusTransLogFechamentoDia - INICIO");				
			// With movement the log status becomes Aberto through FechamentoDia; without movement
			// the log entry itself is deleted by excluiTransLogFechamento.
			if (existeMovimentacaoLoja(codLoja,dataFechamento)) {
				FechamentoDia.atualizaStatusTransLogFechamentoDia(getConcentradorCadastrosP2K(), codLoja, dataFechamento, "Aberto");
			}else {
				// regra para Excluir LOGFECHAMENTO
				excluiTransLogFechamento(codLoja,dataFechamento);
			}
			CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDia-> " +
				"FechamentoDia.atualizaStatusTransLogFechamentoDia - FIM");
		}catch (ExcecaoCADOpcaoInvalida e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		}							

	}		

	public void inicializaDiaLojas(Data data,String codLoja,SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		// Wraps the single date and store code in one-element arrays for the array form; a null
		// date or store code throws ExcecaoNaoLocal with an empty code.
		if (data!=null && codLoja !=null) {
			Data [] datas = new Data[1];
			datas[0]=data;
			String codLojas [] = new String[1];
			codLojas [0] = codLoja;
			inicializaDiaLojas(datas,codLojas,sessao);
		}else {
			throw new ExcecaoNaoLocal(new ExcecaoLocal(""));			
		}	
	}

	private void excluiTransLogFechamento(String codLoja,Data dataFech)
	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		
		try {
			CSIDebug.println("SpRotinasOperacionais :: excluiTransLogFechamento - INICIO");
			// The log entry key is the date, component SP, number 1 and the store; the delete runs
			// in its own transaction on the log database.
			ChaveTransacao chave = new ChaveTransacao(dataFech,"SP",1,codLoja);
			getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().beginTransaction(7);
			CSIDebug.println("SpRotinasOperacionais :: excluiTransLogFechamento - Vai Excluir");
			getConcentradorCadastrosP2K().getCadastroLogFechamento().exclui(chave);
			getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().commitTransaction();
			CSIDebug.println("SpRotinasOperacionais :: excluiTransLogFechamento - Excluiu");
		}catch (ExcecaoCADOpcaoInvalida e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("SpRotinasOperacionais :: excluiTransLogFechamento - FIM");
	}

	private boolean existeMovimentacaoLoja(String codLoja,Data dataFech)
	throws ExcecaoNaoLocal {
		
		CADBancoTransacoes bancoTransacoes = null;
		try {
			TLog cadastroTransacoes  = getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja);
			bancoTransacoes = getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja);
			bancoTransacoes.beginTransaction(6);
			// true when the store has any transaction on the date; the read runs in a short
			// transaction (option 6) that is committed before returning.
			boolean diaAberto = cadastroTransacoes.consultaTransacoesPorLojaNaData(codLoja, dataFech);
			bancoTransacoes.commitTransaction();
			CSIDebug.println("SpRotinasOperacionais :: existeMovimentacaoLoja -> Existe Movimentacao :"+diaAberto);
			return diaAberto;
		   } catch (ExcecaoErroCAD e) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch(ExcecaoCADFatal ecf){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (ecf);
		} catch(ExcecaoCADTransacaoEmAndamento comTrans){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (comTrans);			
		} catch(ExcecaoCADOpcaoInvalida ecoi){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (ecoi);						
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento semTrans){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (semTrans);										
		}
	}

	private void escreveArquivoIntegracaoBalancaFilizolaPlatina(String nomeArquivo, DadosCargaBalanca dcb){
		// Appends one item line: 6-character code, the letter P, 22-character description, 7-digit
		// price and 3-digit validity, filled by StringUtil.
		FileOutputStream fileBalanca = null;
		PrintWriter pw = null;		
		try {
			// Append mode: the caller empties the file once per run, and each product then adds
			// one line.
			fileBalanca = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileBalanca);
			String ean = "";
			String desc= "";
			String preco= "";
			String valid= "";
			ean = StringUtil.completeStringZERO (dcb.getCodigoAutomacao().getValor().trim(),6);
			desc = dcb.getDescricaoCompacta().getValor();
			int tam = desc.length();
			// Descriptions over 22 characters are cut; shorter ones are filled to 22 by
			// completeStringCHAR.
			if (tam > 22){
				desc = desc.substring(0,22);
			}else{
				desc = StringUtil.completeStringCHAR(desc,22);
			}
			// The price loses its decimal separator. Example: 12.50 becomes 1250 and is then
			// zero-filled to 7 characters.
			preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
			preco = StringUtil.removeChar(preco,'.');
			preco = StringUtil.removeChar(preco,',');
			preco = StringUtil.completeStringZERO(preco.trim(),7);
			valid =dcb.getValidade().getValor().trim();
			valid = StringUtil.completeStringZERO(valid,3);
			pw.print(ean);
			pw.print("P");
			pw.print(desc);
			pw.print(preco);
			pw.println(valid);
			
			
		}catch (FileNotFoundException fnfe){
			// A file that cannot be opened only prints its trace; the line is not written and no
			// error reaches the caller.
			fnfe.printStackTrace();
		}
		finally{
			if (pw != null){
				pw.close();
			}
			if (fileBalanca !=null){
				try {
					fileBalanca.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void escreveArquivoIntegracaoBalancaToledo(String nomeArquivo, DadosCargaBalanca dcb){
		// Appends one Toledo line: fixed prefix 01000, 6-character code, 6-digit price, 3-digit
		// validity, then the description filled with spaces to 50.
		FileOutputStream fileBalanca = null;
		PrintWriter pw = null;		
		try {
			fileBalanca = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileBalanca);
			String ean = "";
			String desc= "";
			String preco= "";
			String valid= "";
			ean = StringUtil.completeStringZERO (dcb.getCodigoAutomacao().getValor().trim(),6);
			desc = dcb.getDescricaoCompacta().getValor();
			int tam = desc.length();
			// Spaces are added only while the description is shorter than 50; a longer one is
			// written whole.
			for (int i = 0; i <(50-tam) ; i++){
				desc = desc  +" ";
			}
			preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
			preco = StringUtil.removeChar(preco,'.');
			preco = StringUtil.removeChar(preco,',');
			// Same separator removal as the Filizola writer, but zero-filled to 6 digits.
			preco = StringUtil.completeStringZERO(preco.trim(),6);
			valid =dcb.getValidade().getValor().trim();
			valid = StringUtil.completeStringZERO(valid,3);
			pw.print("01000");
			pw.print(ean);
			pw.print(preco);
			pw.print(valid);
			pw.println(desc);
			
			
		}catch (FileNotFoundException fnfe){
			fnfe.printStackTrace();
		}
		finally{
			if (pw != null){
				pw.close();
			}
			if (fileBalanca !=null){
				try {
					fileBalanca.close();
				} catch (IOException e) {
				}
			}
		}
	}		

	private void escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(String nomeArquivo, DadosCargaBalanca dcb){
		// Appends a sector line: GERAL filled with spaces to 12 characters, the 6-character code,
		// 0001 and a 3-digit key.
		FileOutputStream fileBalancaSetor = null;
		PrintWriter pw = null;		
		try {
			fileBalancaSetor = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileBalancaSetor);
			String ean = "";
			String tecla= "";
			ean = StringUtil.completeStringZERO (dcb.getCodigoAutomacao().getValor().trim(),6);
			try{
				// The key comes from RelacaoProdTecla for the filled code; a code with no entry
				// gets 000.
				tecla = RelacaoProdTecla.getDescricao(ean);
			}catch (ExcecaoObjetoInexistente e){
				tecla = "000";
			}
			tecla = StringUtil.completeStringZERO(tecla.trim(),3);
			pw.print("GERAL       ");
			pw.print(ean);
			pw.print("0001");
			pw.println(tecla);
			
			
		}catch (FileNotFoundException fnfe){
			fnfe.printStackTrace();
		}
		finally{
			if (pw != null){
				pw.close();
			}
			if (fileBalancaSetor !=null){
				try {
					fileBalancaSetor.close();
				} catch (IOException e) {
				}
			}
		}
	}		

  public void geraArquivoCargaBalanca (String codigosLoja [], ParametrosInternacionalizacao param, String tipoBalanca) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente
  {
    // Builds scale load files per store from the products sold by KG through the object product
    // cadastro. Each store's files are reset first; then each product associated with a listed
    // store appends lines to that store's files according to tipoBalanca.
    CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca -> tipoBalanca = " + tipoBalanca);
    CADBancoProdutos bancoProduto  = null;
    CadastroProdutoEP cadProd = null;

    CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Incializando os cadastros...");

    try
    {
      bancoProduto  = getConcentradorCadastrosP2K().getCadastroBancoProdutos();
      cadProd       = getConcentradorCadastros().getCadastroProduto();
    }
    catch (ExcecaoCADFatal e) 
    {
      throw new ExcecaoErroCAD (e);
    }

    try
    {
      // Transaction option 6 on the product database wraps the product query and the whole file
      // generation.
      bancoProduto.beginTransaction(6);
      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->abriutransacao de leitura");
      long t1 = System.currentTimeMillis();
      // Products with sales modality KG, loaded with the given internationalization parameters;
      // the query time is logged.
      Collection prodsModalidade = cadProd.buscaProdutosPorModalidadeVenda("KG",param);
      long t2 = System.currentTimeMillis();
      Iterator iProdutosModalidade = prodsModalidade.iterator();
      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->TEMPO DA CONSULTA ["+(t2-t1)+"]");

      //mapa de loja
      Hashtable ht = new Hashtable();
      
      // DIRETORIO_CARGA_BALANCA must end with a separator, because store codes are appended to it
      // directly.
      String diretorioCargaBalanca = ParametrosGerais.getDescricao("DIRETORIO_CARGA_BALANCA");
      
      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai verificar diretorio:"+diretorioCargaBalanca);
		
	    //varre o caminho para poder criar os diretorios que nao existem.
	    StringTokenizer stCargaB = new StringTokenizer(diretorioCargaBalanca, File.separator); 
	    // Each path segment is created in turn from the root, since File.mkdir makes only the last
	    // level. Example: /dados/balanca gives /dados, then /dados/balanca; the rebuilt path
	    // always starts with a separator.
	    String path = "";
	    while(stCargaB.hasMoreElements()) 
	    { 
	    	path = path + File.separator + (String)stCargaB.nextElement();
	    	CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->path = " + path);    		    	
		    File file     = new File (path);
	    	CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca -> file.getAbsolutePath() = " + file.getAbsolutePath());
	    	
		    if(!file.exists() || !file.isDirectory())
		    {
		      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criar :"+diretorioCargaBalanca);
		      file.mkdir();
		      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->criou :");
		    }
	    } 
	    
	    for (int i = 0; i < codigosLoja.length; i++) 
      {
        // ht maps each store code to the list of DadosCargaBalanca built for it during this run.
        ht.put(codigosLoja[i], new ArrayList());

	      CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai verificar diretorio:"+diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar);
        File file     = new File (diretorioCargaBalanca+ codigosLoja[i]);

        if(!file.exists() || !file.isDirectory())
        {
          CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criar :"+diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar);
          file.mkdir();
          CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criou :");
        }

        CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai Gerar 1 linha");
        // Resets by type: SETORTXT for 01 and 03, CADTXT for 03, TXNUTRI for 04, and TXITENS for
        // every type.
        if (tipoBalanca.equals("01") || tipoBalanca.equals("03")) {
        	// Delete, open in append mode and close at once: the file exists and is empty before
        	// any line is added.
        	File oldSetor         = new File (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "SETORTXT.TXT");
        	oldSetor.delete();
        	PrintWriter pwSetor   = new PrintWriter (new FileOutputStream (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "SETORTXT.TXT",true));        	
        	
        	try 
        	{
        		pwSetor.close();
        	}
        	finally{}        	
        }
        
        if(tipoBalanca.equals("03"))
        {
        	File oldCad = new File (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "CADTXT.TXT");
        	oldCad.delete();
        	PrintWriter pwCad = new PrintWriter (new FileOutputStream (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "CADTXT.TXT",true)); 
        	
        	try
        	{
        		pwCad.close();
        	}
        	finally{}
        	}        
        
        if(tipoBalanca.equals("04"))
        {
        	File oldNutri = new File (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXNUTRI.TXT");
        	oldNutri.delete();
        	PrintWriter pwNutri = new PrintWriter (new FileOutputStream (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXNUTRI.TXT",true));

            try
            {
              pwNutri.close();
            }
            finally{}
          }        
        
        File old         = new File (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT");
        old.delete();
        PrintWriter pw   = new PrintWriter (new FileOutputStream (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT",true));
        
        try 
        {
          pw.close();
        }
        finally{}        
      }

	    CSIDebug.println("\n\n\n\n\n\n############# ADICIONANDO DADOS #################");
      while (iProdutosModalidade.hasNext())
      {
        ProdutoEP pep   = (ProdutoEP) iProdutosModalidade.next();
        String [] lojasAssociadas = pep.getCodigoLojas();
        // Listed stores are matched against the stores associated with the product; a product in
        // two listed stores gets lines in both directories.
        for (int i=0; i < codigosLoja.length; i++)
        {
          for(int c = 0; c < lojasAssociadas.length; c++)
          {
            if(codigosLoja[i].equals(lojasAssociadas[c]))
            {
              DadosCargaBalanca dcb = new DadosCargaBalanca();
              DadoString desc     = new DadoString ();
              desc.setValor(pep.getDescricaoCompletaUpperCase());
              dcb.setDescricaoCompacta(desc);
              DadoString ean      = new DadoString ();
              // Dashes become spaces. With no space the last character is dropped; otherwise the
              // text before the character preceding the first space is kept. Example: 7891234-5
              // becomes 789123, and 123456 becomes 12345.
              String eanIni = pep.getCodigosAutomacaoString().replace('-',' ').trim();
              if (eanIni.indexOf(" ") <0)
              {
                ean.setValor(eanIni.substring(0,eanIni.length() -1));
              }
              else
              {
                ean.setValor(eanIni.substring(0,eanIni.indexOf(" ") -1));
              }

              dcb.setCodigoAutomacao(ean);
              try 
              {
                PrecoVenda pv = pep.getPrecoVenda(codigosLoja[i]);
                DadoPrecoVenda dpv = null;

                // A temporary price is used only when it has both dates and today satisfies
                // !antesSemHora(fim) and !depoisSemHora(inicio); otherwise the store's default
                // price applies. Any other PrecoVenda is used directly.
                if (pv instanceof PrecoTemporario)            
                {
                  PrecoTemporario pt = (PrecoTemporario)pv;

                  if (pt != null && pt.getPeriodo().getFim() != null && pt.getDataInicio() != null)
                  {
                    Data hoje = new Data ();
                    if (
                        !hoje.antesSemHora(pt.getPeriodo().getFim()) &&
                        !hoje.depoisSemHora(pt.getDataInicio()))
                    {
                      dpv = new DadoPrecoVenda();
                      CSIDebug.println("SpRotinasOperacionais :: PRECO EM PROMOCAO\t["+ pt.getValor()+"]");
                      dpv.setValor(pt);
                    }
                  }
                } 
                else 
                {
                  dpv = new DadoPrecoVenda();
                  dpv.setValor(pv);
                }
                if (dpv == null) 
                {
                  dpv = new DadoPrecoVenda();
                  CSIDebug.println("SpRotinasOperacionais :: PRECO PADRAO\t["+ pep.getPrecoPadrao(codigosLoja[i]).getValor()+"]");
                  dpv.setValor(pep.getPrecoPadrao(codigosLoja[i]));
                } 
                dcb.setPrecoPraticado(dpv);              
              } 
              catch (ExcecaoLojaInvalida eli) 
              {
                // The ExcecaoObjetoInexistente thrown here is caught by the general handler at the
                // end of the method, which rolls back and does not rethrow.
                eli.printStackTrace();
                throw new ExcecaoObjetoInexistente();
              }
              DadoString data     = new DadoString ();
              // Validity is the string form of pep.getValidade().
              data.setValor(pep.getValidade() + "");
              dcb.setValidade(data);
              ArrayList temp = (ArrayList)ht.get(codigosLoja[i]);
              temp.add(dcb);
              // Routing by type: 02 writes Toledo TXITENS; 01 writes Filizola TXITENS and
              // SETORTXT; 04 writes Toledo TXITENS plus TXNUTRI when the product has Textil data
              // with a composition; 03 writes CADTXT with nutrition data or TXITENS without, plus
              // SETORTXT.
              if (tipoBalanca.equals("02")) 
              {
                escreveArquivoIntegracaoBalancaToledo (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT", dcb);
              } 
              else if (tipoBalanca.equals("01")) 
              {
                escreveArquivoIntegracaoBalancaFilizolaPlatina(diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT", dcb);
                escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "SETORTXT.TXT", dcb);
              }
              else if (tipoBalanca.equals("04"))
              {
                CSIDebug.println("SpRotinasOperacionais :: ####### TOLEDO_PRIX_INF_NUTR #######");
                escreveArquivoIntegracaoBalancaToledo (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT", dcb);
                if (
                      pep.getInformacoesAdicionais() instanceof Textil && 
                      ((Textil)pep.getInformacoesAdicionais()).getComposicao() != null
                    )
                {
                  // The Textil composition text is the raw #-separated nutrition string, formatted
                  // for type 04 by formataInfNutri.
                  escreveArquivoIntegracaoBalancaToledoInfNutr (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXNUTRI.TXT", dcb, formataInfNutri("04",((Textil)pep.getInformacoesAdicionais()).getComposicao()));
                }
              }
              else if (tipoBalanca.equals("03"))
              {
            	  if(pep.getInformacoesAdicionais() instanceof Textil)
            	  {
            		  CSIDebug.println("SpRotinasOperacionais :: ####### pep.getInformacoesAdicionais() = "+pep.getInformacoesAdicionais());
            		  if(pep.getInformacoesAdicionais() != null)
            		  {
                		  CSIDebug.println("SpRotinasOperacionais :: ####### ((Textil)pep.getInformacoesAdicionais()).getComposicao() = "+((Textil)pep.getInformacoesAdicionais()).getComposicao());
            		  }
            	  }
            	  
                if (
                      pep.getInformacoesAdicionais() instanceof Textil && 
                      ((Textil)pep.getInformacoesAdicionais()).getComposicao() != null
                    )
                {
                  CSIDebug.println("SpRotinasOperacionais :: ####### e instancia de Textil #######");
                  escreveArquivoIntegracaoBalancaFilizolaPlatinaInfNutr (diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "CADTXT.TXT", dcb, formataInfNutri("03",((Textil)pep.getInformacoesAdicionais()).getComposicao()));
                }
                else
                {
                	CSIDebug.println("SpRotinasOperacionais :: ####### Foi para a geracao normal #######");
                	escreveArquivoIntegracaoBalancaFilizolaPlatina(diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "TXITENS.TXT", dcb);
                }
                escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(diretorioCargaBalanca+ codigosLoja[i]+ File.separatorChar + "SETORTXT.TXT", dcb);
              }
            }
          }
        }
      }
      // Committed after every file line has been written.
      bancoProduto.commitTransaction();
    } 
    catch (ExcecaoCADFatal e)
    {
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
      throw new ExcecaoErroCAD(e);
    }
    
    catch (ExcecaoCADTransacaoEmAndamento  e)
    {
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
      throw new ExcecaoErroCAD(e);
    }
    
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
      throw new ExcecaoErroCAD(e);
    }

    catch (ExcecaoCADOpcaoInvalida e)
    {
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
      throw new ExcecaoErroCAD(e);
    }
    catch (Exception e)
    {
      // Any other exception, including IO errors and the ExcecaoObjetoInexistente raised above, is
      // printed and rolled back, and the method then returns normally.
      e.printStackTrace();
      try{bancoProduto.rollbackTransaction();}catch(Exception e1) {}
    }
  }

    /**
     * Undoes a day closing in the EP database: null arguments fail with DESFAZ_FD_001 or
     * DESFAZ_FD_002; then, in one transaction, the closing transaction keyed with number 1000 is
     * deleted, the closing log keyed with number 1 is reopened or deleted, and consistency
     * summaries of the date are removed.
     */
    public void desfazFechamentoDiaEp(Data dataFechamento, String codLoja) throws ExcecaoErroCAD , ExcecaoNaoLocal,
        ExcecaoObjetoInexistente
    {
        if (codLoja == null)
        {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_001"), "DESFAZ_FD_001");
        }
        
        if (dataFechamento == null)
        {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_002"), "DESFAZ_FD_002");
        }
        
        CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::Data=" + dataFechamento);
        CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::codLoja=" + codLoja);
        
        try
        {
            IntRepositorioTransacoes intRepTrans = FabricaDALEP.getCadastroTransacoes();
            
            FabricaDALEP.getBancoEP().beginTransaction(7);
            // Key: date, component SP, number 1000 and the store; a missing transaction throws
            // ExcecaoObjetoInexistente, reported as DESFAZ_FD_003 after rollback.
            ChaveTransacao chaveTrans = new ChaveTransacao(dataFechamento, "SP", 1000, codLoja);
            CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::EXCLUINDO TRANS: " + chaveTrans);
            intRepTrans.exclui(chaveTrans);
            CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::TRANSACAO EXCLUIDA");
            ChaveTransacao chaveTransLog = new ChaveTransacao(dataFechamento, "SP", 1, codLoja);
            
            // consultaMovLojaDataComp with component "0" decides: movement keeps the log and sets
            // it to Aberto, no movement deletes it.
            if (intRepTrans.consultaMovLojaDataComp(codLoja, dataFechamento, "0"))
            {
                intRepTrans.atualizaStatusLogFechamento(chaveTransLog, "Aberto");
            }
            else
            {
                intRepTrans.exclui(chaveTransLog);
            }
            
            try
            {
                CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::EXCLUI OS RESUMOS CONSISTENCIA");
                // Consistency summaries for the store and date are deleted with a null middle
                // argument; their absence is only printed and does not stop the commit.
                FabricaDALEP.getCadastroResumo().excluiResumosConsistencia(codLoja, null, dataFechamento);
                CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::RESUMOS CONSISTENCIA EXCLUIDOS");
            }
            catch (ExcecaoObjetoInexistente obexc)
            {
                obexc.printStackTrace();
            }
            
            FabricaDALEP.getBancoEP().commitTransaction();
        }
        catch (ExcecaoObjetoInexistente oe)
        {
            oe.printStackTrace();
            try
            {
                CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDiaEp::dando rollback no banco EP");
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception erro)
            {
            }
            
            throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_003"), "DESFAZ_FD_003");
        }
        catch (ExcecaoErroCAD erroCAD)
        {
            erroCAD.printStackTrace();
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception erro)
            {
            }
            
            throw erroCAD;
        }
        catch (ExcecaoLocal localExc)
        {
            // Other local failures roll back and become ExcecaoErroCAD.
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception erro)
            {
            }
            
            throw new ExcecaoErroCAD(localExc);
        }
    }

  /**
   * Updates one component situation in the EP database in its own transaction, then calls
   * ListaBufferLojasR.finalizaProcLoja for its store; a failed update rolls back and skips that
   * call.
   */
  public void atualizaSituacaoComponenteR (SituacaoComponente sitComp) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
  {
    String     codLoja = sitComp.getCodigoLoja();


    try
    {
      FabricaDALEP.getBancoEP().beginTransaction(7);
      FabricaDALEP.getCadastroSituacaoComponente().alterar(sitComp);
      FabricaDALEP.getBancoEP().commitTransaction();
    }
    catch (ExcecaoObjetoInexistente oie) 
    {
      try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception e) {}
      throw oie;
    }
    catch (ExcecaoCAD erro) 
    {
      try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception e) {}
      throw new ExcecaoErroCAD(erro);
    }    
    // Reached only after a successful commit.
    ListaBufferLojasR.finalizaProcLoja(codLoja);    

  }

  /**
   * Relational form: checks the store exists (SIT009 otherwise), calls
   * ListaBufferLojasR.finalizaProcLoja for it, then queries FechamentoDiaR for the situations of
   * the date.
   */
  public Collection buscaSituacaoComponentePorDataR(String codigoLoja, Data data) throws ExcecaoErroCAD,
                                                                                         ExcecaoNaoLocal, ExcecaoComunicacaoComServidor,
                                                                                         RemoteException, ExcecaoObjetoInexistente {
    CSIDebug.println("SpRotinasOperacionais :: buscaSituacaoComponentePorData -> Iniciando o codigo do metodo de busca...");

    boolean lojaExiste;
    IntRepositorioLojas cadastroLoja = FabricaDALEP.getCadastroLojas();

    ChaveString chaveLoja = new ChaveString(codigoLoja);
    CSIDebug.println("SpRotinasOperacionais :: buscaSituacaoComponentePorData->Chave =>" + chaveLoja.getValor());
    lojaExiste = cadastroLoja.consulta(chaveLoja);
    CSIDebug.println("SpRotinasOperacionais :: buscaSituacaoComponentePorData->lojaExiste =>" + String.valueOf(lojaExiste));
    if (! lojaExiste) {
      throw new ExcecaoObjetoInexistente("SIT009");
    }
    ListaBufferLojasR.finalizaProcLoja(codigoLoja);
    Collection resultado = FechamentoDiaR.buscaSituacaoComponentePorData(codigoLoja, data);
    return resultado;
  }

  /**
   * Writes a line like escreveArquivoIntegracaoBalancaFilizolaPlatina, with the formatted
   * nutrition text added after the validity and before the line break.
   */
  private void escreveArquivoIntegracaoBalancaFilizolaPlatinaInfNutr(String nomeArquivo, DadosCargaBalanca dcb, String infNutr) {

    FileOutputStream fileBalanca = null;
    PrintWriter pw = null;

    try {
      fileBalanca = new FileOutputStream(nomeArquivo, true);
      pw = new PrintWriter(fileBalanca);

      String ean = "", desc = "", preco = "", valid = "";

      ean = StringUtil.completeStringZERO(dcb.getCodigoAutomacao().getValor().trim(), 6);
      desc = dcb.getDescricaoCompacta().getValor();
      int tam = desc.length();
      if (tam > 22) {
        desc = desc.substring(0, 22);
      } else {
        desc = StringUtil.completeStringCHAR(desc, 22);
      }
      preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
      preco = StringUtil.removeChar(preco, '.');
      preco = StringUtil.removeChar(preco, ',');
      preco = StringUtil.completeStringZERO(preco.trim(), 7);
      valid = dcb.getValidade().getValor().trim();
      valid = StringUtil.completeStringZERO(valid, 3);

      pw.print(ean);
      pw.print("P");
      pw.print(desc);
      pw.print(preco);
      pw.print(valid);
      pw.println(infNutr);

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } finally {
      if (pw != null) {
        pw.close();
      }
      if (fileBalanca != null) {
        try {
          fileBalanca.close();
        } catch (IOException nfe) {}
      }
    }
  }

  /**
   * Appends the code filled to 4 characters followed by the nutrition text, with no line break of
   * its own; formataInfNutri ends its type 04 text with CR LF, which closes the record, and an
   * empty result leaves only the code.
   */
  private void escreveArquivoIntegracaoBalancaToledoInfNutr(String nomeArquivo, DadosCargaBalanca dcb, String infNutr) {

    FileOutputStream fileBalanca = null;
    PrintWriter pw = null;

    try {
      fileBalanca = new FileOutputStream(nomeArquivo, true);
      pw = new PrintWriter(fileBalanca);

      // info nutr na toledo: codigo de automacao seguido da linha de info nutr

      String ean = "";

      ean = StringUtil.completeStringZERO(dcb.getCodigoAutomacao().getValor().trim(), 4);

      pw.print(ean);
      pw.print(infNutr);

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } finally {
      if (pw != null) {
        pw.close();
      }
      if (fileBalanca != null) {
        try {
          fileBalanca.close();
        } catch (IOException nfe) {}
      }
    }
  }

  /**
   * Turns a #-separated nutrition string into the fixed layout of scale type 03 or 04. It needs at
   * least 10 tokens; with fewer it returns an empty string, and tokens past the tenth are ignored.
   * Each token is sliced by position, so one shorter than 24 characters makes substring throw.
   */
  private String formataInfNutri(String tipoBalanca, String entrada) {

    // Monta a linha de info nutr conforme o tipo de balanca ("03" ou "04")

    StringBuffer linhaSaida = new StringBuffer();
    // Collects the two-digit daily values for type 04, appended after every nutrient field.
    StringBuffer linhaValDia = new StringBuffer();
    int cont = 1;

    boolean primeiraVez = true;

    StringTokenizer st = new StringTokenizer(entrada, "#");

    if (st.countTokens() >= 10) {

      while (cont <= 10) {

        String infNutr = (String) st.nextElement();

        // Token positions: 0-1 nutrient code, 2-4 portion value, 5-6 portion unit, 12 value type,
        // 13-17 integer part, 18-19 decimals, 20-23 daily percentage; positions 7 to 11 are not
        // read.
        String codNutri = infNutr.substring(0, 2);
        String valPorcao = infNutr.substring(2, 5);
        String unPorcao = infNutr.substring(5, 7);
        String tipoNutr = infNutr.substring(12, 13);
        String valNutrInt = infNutr.substring(13, 18);
        String valNutrDec = infNutr.substring(18, 20);
        String percValDia = infNutr.substring(20, 24);

        // Balanca Filizola Platina
        if (tipoBalanca.equals("03")) {
          // Type 03 header, written once: @ then portion value and unit filled to 35 characters.
          if (primeiraVez) {
            linhaSaida.append("@");
            linhaSaida.append(StringUtil.completaString(valPorcao + unPorcao, 35, ' ', false));
            primeiraVez = false;
          }

          // Value types 9, 1 and 5 replace the five integer digits with the fixed codes 65535,
          // 65534 and 65533 respectively.
          if (tipoNutr.equals("9") || tipoNutr.equals("1") || tipoNutr.equals("5")) {

            //Adicionar os proximos 5 caracteres do campo VALOR NUTRICIONAL, de acordo com o TIPO DE VALOR

            if (tipoNutr.equals("9")) {
              valNutrInt = "65535";
            } else if (tipoNutr.equals("1")) {
              valNutrInt = "65534";
            } else if (tipoNutr.equals("5")) {
              valNutrInt = "65533";
            }
            linhaSaida.append(valNutrInt);

          } else {

            // Codes 08 and 09 keep four integer digits plus one decimal. Example: integer 00123
            // and decimals 45 give 01234; other codes keep all five integer digits, and the
            // 4-character daily percentage follows either way.
            if (codNutri.equals("08") || codNutri.equals("09")) {
              //Adicionar os ultimos 4 caracteres do campo VALOR NUTRICIONAL + primeira casa decimal
              linhaSaida.append(valNutrInt.substring(1, 5));
              linhaSaida.append(valNutrDec.substring(0, 1));
            } else {
              //Adicionar os ultimos 5 caracteres do campo VALOR NUTRICIONAL.
              linhaSaida.append(valNutrInt);
            }

          }

          //VALOR DIARIO
          linhaSaida.append(percValDia);
        }

        //Balanca Toledo
        if (tipoBalanca.equals("04")) {


          //Primeiro trecho, em que o cod. info. nutr = 0 e montado a primeira linha da info. nutr. da toledo
          if (primeiraVez) {
            // Type 04 header, written once: 0, the 3-digit portion, a unit flag (0 for G or GR, 1
            // for ML, 2 otherwise) and 00000.
            linhaSaida.append("0");
            linhaSaida.append(valPorcao);

            String unPorc = "";
            if (unPorcao.trim().equalsIgnoreCase("G") || unPorcao.trim().equalsIgnoreCase("GR")) {
              unPorc = "0";
            } else {
              if (unPorcao.trim().equalsIgnoreCase("ML")) {
                unPorc = "1";
              } else {
                unPorc = "2";
              }
            }
            linhaSaida.append(unPorc);

            linhaSaida.append("00000");

            primeiraVez = false;
          }

          // Codes 01, 02, 06 and 08 keep the last three integer digits; code 02 then adds a flag
          // that is 1 for value types 9, 1 or 5 and 0 otherwise.
          if (codNutri.equals("01") || codNutri.equals("02") || codNutri.equals("06") || codNutri.equals("08")) {
            //Adicionar os ultimos 3 caracteres do campo VALOR NUTRICIONAL
            linhaSaida.append(valNutrInt.substring(2, 5));
            if (codNutri.equals("02")) {
              String menorGrama = "0";
              if (tipoNutr.equals("9") || tipoNutr.equals("1") || tipoNutr.equals("5")) {
                menorGrama = "1";
              }
              linhaSaida.append(menorGrama);
            }
          }

          // Codes 04 and 05 keep two integer digits and one decimal. Example: 00123 and 45 give
          // 234.
          if (codNutri.equals("04") || codNutri.equals("05")) {
            //Adicionar os ultimos 2 caracteres do campo VALOR NUTRICIONAL + primeira casa decimal
            linhaSaida.append(valNutrInt.substring(3, 5) + valNutrDec.substring(0, 1));
          }

          // Codes 03 and 07 keep two integer digits followed by the same value-type flag as code
          // 02.
          if (codNutri.equals("03") || codNutri.equals("07")) {
            linhaSaida.append(valNutrInt.substring(3, 5));
            if (codNutri.equals("03") || codNutri.equals("07")) {
              String menorGrama = "0";
              if (tipoNutr.equals("9") || tipoNutr.equals("1") || tipoNutr.equals("5")) {
                menorGrama = "1";
              }
              linhaSaida.append(menorGrama);
            }
          }

          // Code 09 keeps two integer digits and both decimals: 00123 and 45 give 2345.
          if (codNutri.equals("09")) {
            //Adicionar os ultimos 2 caracteres do campo VALOR NUTRICIONAL + as duas casas decimais
            linhaSaida.append(valNutrInt.substring(3, 5) + valNutrDec.substring(0, 2));
          }

          // Code 10 keeps the last four integer digits.
          if (codNutri.equals("10")) {
            //Adicionar os ultimos 4 caracteres do campo VALOR NUTRICIONAL
            linhaSaida.append(valNutrInt.substring(1, 5));
          }

          // Adicionando os dois ultimos caracteres do valor diario
          linhaValDia.append(percValDia.substring(2, 4));

        }

        // Atualizando o contador do While.
        cont++;

      }

      // For type 04 the collected daily values follow all nutrient fields and the record ends with
      // CR LF. Example: daily percentage 0012 contributes 12.
      if (tipoBalanca.equals("04")) {
        linhaSaida.append(linhaValDia.toString());
        linhaSaida.append("\r\n");
      }

    }

    // Retornando a linha da info. nutr.
    return linhaSaida.toString();
  }

  /**
   * Appends the type 10 header record: CNPJ, state registration, name, city, state, an empty
   * 10-digit field, period start and end, and the fixed flags 2, 3 and 1; the field widths add up
   * to 126 characters.
   */
  private void escreveReg10MapaResmag(String nomeArquivo, Loja loja, Periodo periodo) {

    // criacao do reg 10 do Resmag
    CSIDebug.println("SpRotinasOperacionais :: escreveReg10MapaResmag ->INICIO");

    // Passed as the last completaString argument: true for numeric fields filled with zeros, false
    // for text fields filled with spaces.
    boolean zeroAEsquerda = true, espacoAEsquerda = false;

    FileOutputStream fileSI = null;
    PrintWriter pw = null;

    try {

      fileSI = new FileOutputStream(nomeArquivo, true);
      pw = new PrintWriter(fileSI);

      // montando de acordo com o layout do Resmag

      CSIDebug.println("SpRotinasOperacionais :: escreveReg10MapaResmag ->1");
      pw.print("10");
      // CNPJ is the code and check digits joined, then filled to 14.
      pw.print(StringUtil.completaString(loja.getCGC().getCodigo() + loja.getCGC().getDigitoVerificador(), 14, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(loja.getInscricaoEstadual(), 14, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getNome(), 35, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getCidade(), 30, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getUF(), 2, ' ', espacoAEsquerda));
      // Ine Substituto, vazio
      pw.print(StringUtil.completaString("", 10, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(periodo.getInicio().dataToString(), 8, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(periodo.getFim().dataToString(), 8, '0', zeroAEsquerda));
      // Operacao do Arquivo
      pw.print("2");
      // Estrutura dos Registros de Itens
      pw.print("3");
      // Tipo de Leitura
      pw.println("1");

      CSIDebug.println("SpRotinasOperacionais :: escreveReg10MapaResmag ->FIM");

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } finally {
      if (pw != null) {
        pw.flush();
        pw.close();
      }
      if (fileSI != null) {
        try {
          fileSI.flush();
          fileSI.close();
        } catch (IOException nfe) {}
      }
    }

  }

  /**
   * Appends the type 11 address record: street, number, complement, district, postal code, name
   * and phone, whose widths add up to 126 characters.
   */
  private void escreveReg11MapaResmag(String nomeArquivo, Loja loja, Periodo periodo) {

    // criacao do reg 11 do Resmag

    CSIDebug.println("SpRotinasOperacionais :: escreveReg11MapaResmag ->INICIO");

    boolean zeroAEsquerda = true, espacoAEsquerda = false;

    FileOutputStream fileSI = null;
    PrintWriter pw = null;

    try {

      fileSI = new FileOutputStream(nomeArquivo, true);
      pw = new PrintWriter(fileSI);

      // montando de acordo com o layout do Resmag

      pw.print("11");
      pw.print(StringUtil.completaString(loja.getEndereco().getLogradouro(), 34, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getNumero() + "", 5, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getComplemento() + "", 22, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getBairro(), 15, ' ', espacoAEsquerda));
      // substring(0, 8) needs a postal code of at least 8 characters.
      pw.print(StringUtil.completaString(loja.getEndereco().getCEP().substring(0, 8), 8, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(loja.getNome(), 28, ' ', espacoAEsquerda));
      String numFone = "";
      // Only the first phone of the store is used, DDD and number joined; a store without phones
      // gets an all-zero field.
      ConjuntoSetorTelefone conjTel = loja.getTelefones();
      if (! conjTel.vazio()) {
        Enumeration enumeration = conjTel.elementos();
        SetorTelefone setorFone = (SetorTelefone) enumeration.nextElement();
        numFone = setorFone.getTelefone().getDDD().trim() + setorFone.getTelefone().getNumero().trim();
      }
      pw.println(StringUtil.completaString(numFone.trim(), 12, '0', zeroAEsquerda));

      CSIDebug.println("SpRotinasOperacionais :: escreveReg11MapaResmag ->FIM");

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } finally {
      if (pw != null) {
        pw.flush();
        pw.close();
      }
      if (fileSI != null) {
        try {
          fileSI.flush();
          fileSI.close();
        } catch (IOException nfe) {}
      }
    }

  }

    /**
     * Escreve o Registro 60M (mestre) de uma reducao Z e, quando existirem,
     * os Registros 60A (analiticos por aliquota).
     *
     * Retorna o numero de linhas escritas.
     */
    private int escreveReg60MapaResMag(String nomeArquivo,
                                          Loja loja,
                                          DadoExportacaoMapaResumoR dadoExp){
        // Writes one 60M master line for a Z reduction and one 60A line per tax bracket in
        // resumosPorFaixa, each 126 characters wide, and returns 1 plus the bracket count. If the
        // file cannot be opened it returns 0.
        CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->INICIO");
        // N marks numeric fields filled with zeros, X text fields filled with spaces.
        boolean N = true, X = false;
        int numLinhas = 0;
        FileOutputStream fileSI=null;
        PrintWriter pw = null;
        try {
            CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->1");

            fileSI = new FileOutputStream(nomeArquivo,true);
            pw = new PrintWriter(fileSI);

            //00-01 Subtipo do Registro
            pw.print("60");
            //02 Tipo 60
            pw.print("M");
            //03-10 Data do movimento
            pw.print(StringUtil.completaString(dadoExp.getDataMovimento().getValor().dataToString(),8, '0', N));
            //11-30 No da serie de Fabr do equip ECF
            if(dadoExp.getNumeroSerieECF() != null)
                pw.print(StringUtil.completaString(dadoExp.getNumeroSerieECF().getValor(),20, ' ', X));
            else
                pw.print(StringUtil.completaString(dadoExp.getNumeroComponente().getValor(),20, ' ', X));
            //31-33 No do Componente ECF
            pw.print(StringUtil.completaString(dadoExp.getNumeroComponente().getValor().trim(), 3, '0', N));
            //34-35 Tipo do ECF
            pw.print("2D");
            //36-41 No do Cupom Inicial
            pw.print(StringUtil.completaString(dadoExp.getNumCupomInicial().getValor(), 6, '0', N));
            //42-47 No do Cupom Final
            pw.print(StringUtil.completaString(dadoExp.getNumCupomFinal().getValor(), 6, '0', N));
            //48-53 No de redicoes acumuladas
            pw.print(StringUtil.completaString(dadoExp.getQtdReducoes().getValor() + "", 6, '0', N));
            //54-56 No de reinicializacao de operacao
            pw.print(StringUtil.completaString(dadoExp.getQtdReInicOper() + "", 3, '0', N));
            //57-72 Valor da venda liquida
            CSIBigDecimal valorGTInicial = dadoExp.getValorVendaLiquida().getValor();
            // Amounts get 2 decimals and lose their separator. Example: 1234.5 becomes 1234.50,
            // then 123450, and is filled to 16 digits.
            valorGTInicial =  valorGTInicial.setScale(2, 4);
            String valorGTI = valorGTInicial.toString();
            valorGTI = StringUtil.removeChar(valorGTI, '.');
            valorGTI = StringUtil.removeChar(valorGTI, ',');
            pw.print(StringUtil.completaString(valorGTI, 16, '0', N));
            //73-88 Valor do grande total final
            CSIBigDecimal valorGTFinal = dadoExp.getValorGTFinal().getValor();
            valorGTFinal =  valorGTFinal.setScale(2, 4);
            String valorGTF = valorGTFinal.toString();
            valorGTF = StringUtil.removeChar(valorGTF, '.');
            valorGTF = StringUtil.removeChar(valorGTF, ',');
            pw.print(StringUtil.completaString(valorGTF, 16, '0', N));
            //89-125 brancos
            pw.println(StringUtil.completaString("",37, ' ', X));

            numLinhas = 1;
            // Analiticos ******************************************************
            DadoVetor resPorFaixa = dadoExp.getResumosPorFaixa();

            // Without bracket data only the 60M line is written and 1 is returned.
            if (resPorFaixa != null){
                Vector vResPorFaixa = resPorFaixa.getValor();
                numLinhas = numLinhas + vResPorFaixa.size();
                CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->Existem "+vResPorFaixa.size()+" analiticos");
                for (int i=0; i < vResPorFaixa.size(); i++){
                    DadoConsistenciaPDV dcPDV = (DadoConsistenciaPDV)vResPorFaixa.elementAt(i);
                    //Tipo de Registro 60A
                    pw.print("60");
                    pw.print("A");
                    //Data do Movimento
                    pw.print(StringUtil.completaString(dadoExp.getDataMovimento().getValor().dataToString(),8, '0', N));
                    //Numero de serie de Fabricacao do Equipamento ECF
                    if(dadoExp.getNumeroSerieECF() != null)
                        pw.print(StringUtil.completaString(dadoExp.getNumeroSerieECF().getValor(),20, ' ', X));
                    else
                        pw.print(StringUtil.completaString(dadoExp.getNumeroComponente().getValor(),20, ' ', X));
                    //Aliquota
                    if (dcPDV.getCodigoAliquota().getValor().equals("I"))
                        pw.print(StringUtil.completaString("I", 4, ' ', X));
                    else if (dcPDV.getCodigoAliquota().getValor().equals("F"))
                        pw.print(StringUtil.completaString("F", 4, ' ', X));
                    else if (dcPDV.getCodigoAliquota().getValor().equals("N"))
                        pw.print(StringUtil.completaString("N", 4, ' ', X));
                    else {
                        // A numeric bracket is written as four digits without separator: 17
                        // becomes 17.00, then 1700. Codes I, F and N are written as letters filled
                        // with spaces to 4.
                        CSIBigDecimal aliquotaBD = new CSIBigDecimal(dcPDV.getPercentualAliquota().getValor());
                        aliquotaBD = aliquotaBD.setScale(2, 4);
                        String aliquota = aliquotaBD.toString();
                        aliquota = StringUtil.removeChar(aliquota, ',');
                        aliquota = StringUtil.removeChar(aliquota, '.');
                        aliquota = StringUtil.completaString(aliquota, 4, '0', N);
                        pw.print(aliquota);
                    }
                    //Valor acumulado da aliquota
                    CSIBigDecimal totAliquota = dcPDV.getValorBaseCalculo().getValor();
                    totAliquota =  totAliquota.setScale(2, 4);
                    String valorTotAliquota = totAliquota.toString().trim();
                    valorTotAliquota = StringUtil.removeChar(valorTotAliquota, ',');
                    valorTotAliquota = StringUtil.removeChar(valorTotAliquota, '.');
                    pw.print(StringUtil.completaString(valorTotAliquota, 12, '0', N));

                    pw.println(StringUtil.completaString("",79, ' ', X));
                }
            } else {
                CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->Nao existe Analitico para a data " + dadoExp.getDataMovimento().getValor().dataToString());
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        }finally{
            if(pw != null){
                pw.flush();
                pw.close();
            }
            if(fileSI != null){
                try {
                    fileSI.flush();
                    fileSI.close();
                } catch (IOException e) {
                }
            }
        }


        CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->Vai Retornar "+numLinhas+" linhas");
        return numLinhas;
    }

    /**
     * Escreve o Registro 90 - totalizacao do arquivo
     *
     * Subtipo do Registro, CNPJ e Inscricao Estadual, seguidos dos totais
     * de registros 60 e 75 (apenas quando diferentes de zero) e do total
     * geral de registros (99).
     */
    private void escreveReg90MapaResmag(String nomeArquivo,
                                          Loja loja,
                                          long regs60,
                                          long regs75) {
        // Appends the type 90 total record. The 60 and 75 pairs appear only when their counts are
        // not zero, then 99 with the grand total, regs60 plus regs75 plus 3. Example: 5 and 2 give
        // 10. The record is written with print, so the file ends without a line break.
        CSIDebug.println("SpRotinasOperacionais :: escreveReg10MapaResmag ->INICIO");
        boolean N = true, X = false;
        long regs = 0;
        FileOutputStream fileSI=null;
        PrintWriter pw = null;
        try {
            fileSI = new FileOutputStream(nomeArquivo,true);
            pw = new PrintWriter(fileSI);
            //00-01 Subtipo do Registro
            pw.print("90");
            //02-15 CNPJ
            pw.print(StringUtil.completaString(
                    "" + loja.getCGC().getCodigo() +
                    loja.getCGC().getDigitoVerificador(),
                    14, '0', N));
            //16-29 Inscricao Estadual
            pw.print(StringUtil.completaString(loja.getInscricaoEstadual(), 14, ' ', X));
            //Tipo do Registro 60
            if (regs60 != 0) {
                pw.print("60");
                //Total de registros 60
                pw.print(StringUtil.completaString(regs60 + "", 8, '0', N));
            }

            //Tipo do Registro 75
            if (regs75 != 0) {
                pw.print("75");
                //Total de registros 75
                pw.print(StringUtil.completaString(regs75 + "", 8, '0', N));
            }

            //Subtipo registro
            pw.print("99");
            //Total geral de registros
            regs = regs + regs60 + regs75 + 3;
            // Filler width is 66 with both pairs, 76 with only the 60 pair and 86 in the other
            // cases; each pair takes 10 characters, so the lines with no pair, the 60 pair or both
            // pairs are all 126 characters.
            pw.print(StringUtil.completaString(regs + "", 8, '0', N));

            //Completa a linha conforme a quantidade de totalizadores escritos
            if((regs60 != 0) && (regs75 != 0))
                pw.print(StringUtil.completaString("1", 66, ' ', N));
            else if (regs60 != 0)
                pw.print(StringUtil.completaString("1", 76, ' ', N));
            else
                pw.print(StringUtil.completaString("1", 86, ' ', N));

        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        }finally{
            if(pw != null){
                pw.close();
            }
            if(fileSI != null){
                try {
                    fileSI.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * Método para chamar a geração de todos os registros
     * que compõem um arquivo CAT 107
     *
     * @param codigoLoja
     * @param pdv
     * @param data
     * @param periodo
     */
    public void gerarArquivoCat107(String codigoLoja, String pdv, String data,
            Periodo periodo) throws ExcecaoErroCAD,
            ExcecaoNaoLocal, ExcecaoObjetoInexistente {
        // Produces a CAT 107 file for a store and PDV over a period by calling the Cat107
        // generators in record order E01 to E21 on a single file name.
        CSIDebug.println("SpRotinasOperacionais :: gerarArquivoCat107 -> Início");
        CSIDebug.println("SpRotinasOperacionais :: gerarArquivoCat107 -> Código da Loja = "
                + codigoLoja);
        CSIDebug.println("SpRotinasOperacionais :: gerarArquivoCat107 -> Data Inicial = "
                + periodo.getInicio());
        CSIDebug.println("SpRotinasOperacionais :: gerarArquivoCat107 -> Data Final = "
                + periodo.getFim());
        /* Convertendo a data recebida no formato DD?MM?AAAA para o formato de Data */
        try {
            // data must look like DD?MM?AAAA: characters 0-1, 3-4 and 6-9 are read. On any parse
            // or range error the trace is printed and the original string is passed on unchanged.
            int dia = Integer.parseInt(data.trim().substring(0, 2));
            int mes = Integer.parseInt(data.trim().substring(3, 5));
            int ano = Integer.parseInt(data.trim().substring(6, 10));
            Data dataFormatada = new Data(dia, mes, ano);
            data = dataFormatada.dataToString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ExcecaoDiaInvalido e) {
            e.printStackTrace();
        } catch (ExcecaoMesInvalido e) {
            e.printStackTrace();
        } catch (ExcecaoAnoInvalido e) {
            e.printStackTrace();
        }

        // The ECF serial number is looked up for the PDV and date; null becomes an empty string.
        String numECF = FabricaDALEP.getCadastroTransacoes().
                buscaNumSerieECFP2KFechamento(codigoLoja, pdv, data);

        numECF = numECF != null ? numECF : "";

        long cnpjCpf = FabricaDALEP.getCadastroTransacoes().
                buscaCnpjCpfPessoa(codigoLoja);

        String diretorioCat107 = ParametrosGerais
                .getDescricao("DIRETORIO_CAT107");

        // File name: TDM, store, dash, PDV, DI and start date, -DF and end date, .txt. Example:
        // store 001 and PDV 5 give TDM001-5DI<start>-DF<end>.txt.
        String arquivoCat107 = "TDM" + codigoLoja + "-" + pdv + "DI"
                + periodo.getInicio().dataToString() + "-DF"
                + periodo.getFim().dataToString() + ".txt";

        File oldSetor = new File(diretorioCat107 + File.separatorChar
                + arquivoCat107);
        // Any earlier file with the same name is deleted before generation starts.
        oldSetor.delete();
        String nomeArquivo = diretorioCat107 + File.separatorChar
                + arquivoCat107;

        // All calls share the file name and run in this fixed order; some receive the PDV or the
        // converted date, others only the period.
        Cat107 cat107 = new Cat107();
        cat107.gerarE01(nomeArquivo, codigoLoja, pdv, periodo, numECF,
                cnpjCpf);
        cat107.gerarE02(nomeArquivo, codigoLoja, pdv, data, periodo, numECF,
                cnpjCpf);
        cat107.gerarE05(nomeArquivo, codigoLoja, periodo, numECF,
                cnpjCpf);
        cat107.gerarE06(nomeArquivo, codigoLoja, periodo, numECF,
                cnpjCpf);
        cat107.gerarE07(nomeArquivo, codigoLoja, periodo, numECF);
        cat107.gerarE08(nomeArquivo, codigoLoja, periodo, numECF,
                cnpjCpf);
        cat107.gerarE09(nomeArquivo, codigoLoja, periodo, numECF);
        cat107.gerarE11(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE12(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE13(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE14(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE15(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE16(nomeArquivo, codigoLoja, pdv, periodo, numECF);
        cat107.gerarE21(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        CSIDebug
                .println("SpRotinasOperacionais :: gerarArquivoCat107 -> Fim \n\n");
    }

    /**
     *
     *   Metodo que cria a Informacao para um mapa resumo de uma determinada loja
     *   para um periodo
     *
     *   1 - Registro 10
     *   2 - Registro 11
     *   3 - Resgistro 60M
     *   4 - Registro 60A
     *   5 - Registro 60I
     *   6 - Registro 60R
     *   7 - Registro 75
     *   8 - Registro 90
     *
     */
    public void geraMapaResMag(String codigoLoja,ParametrosInternacionalizacao param, Periodo periodo) throws ExcecaoErroCAD,
                                                 ExcecaoNaoLocal,
                                                 ExcecaoObjetoInexistente{
        // Builds a Sintegra-style file for one store and period: the 10 and 11 headers, then
        // 60M/60A, 60I, 60R and 75 records when their constants are S, then the 90 total record.
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  INICIO");
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  codigoLoja = "+codigoLoja);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  Data Inicial ="+periodo.getInicio());
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  Data Final ="+periodo.getFim());
        ArrayList dadosExportacao;
        long numregistros60 = 0;

        //Buscar a Loja.
        Loja lojaRes = null;
        try {
            // An unknown store stops here with GER002, before any file is touched.
            lojaRes = FabricaDALEP.getCadastroLojas().busca(new ChaveString(codigoLoja));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  Loja Nao cadastrada");
            throw new ExcecaoNaoLocal(e, "GER002");
        }

        String diretorioSI = ParametrosGerais.getDescricao("DIRETORIO_SINTEGRA");
        // Each record group defaults to off (N); only a constant equal to S, ignoring case and
        // surrounding spaces, turns it on, and a missing constant leaves it off.
        String gera60MA = "N";
        String gera60I = "N";
        String gera60R75 = "N";
        try{
            gera60MA = ParametrosGerais.getDescricao("SINT60MA");
        }catch(ExcecaoObjetoInexistente e){
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->Nao existe a Constante SINT60MA");
        }
        try{
            gera60I = ParametrosGerais.getDescricao("SINT60I");
        }catch(ExcecaoObjetoInexistente e){
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->Nao existe a Constante SINT60I");
        }
        try{
            gera60R75 = ParametrosGerais.getDescricao("SINT60R75");
        }catch(ExcecaoObjetoInexistente e){
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->Nao existe a Constante SINT60R75");
        }
        // Separa o path em diretorios para nao dar erro em recursividade
        StringTokenizer stCargaB = new StringTokenizer(diretorioSI, File.separator);

        String path = "";

        // Same segment-by-segment directory creation as the scale loader.
        while (stCargaB.hasMoreElements()){
            //Monta um PATH
            path = path + File.separator + (String) stCargaB.nextElement();
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->path = " + path);
            File file = new File(path);
            if(!file.exists() || !file.isDirectory()){
                //Cria um diretorio
                file.mkdir();
            }
        }

        // File name: SI_, store, start date, end date and .TXT, inside DIRETORIO_SINTEGRA.
        String arqSI = "SI_" + codigoLoja + "_" + periodo.getInicio().dataToString() +
                          "_" + periodo.getFim().dataToString() +            ".TXT";

        //Deleta o arquivo ja existente para recriar
        File oldSetor = new File(diretorioSI + File.separatorChar + arqSI);
        // Delete and reopen without append, so every writer below appends to an empty file.
        oldSetor.delete();

        //Instancia um Printwriter para limpar o arquivo
        PrintWriter pwSetor;
        try {
            pwSetor = new PrintWriter(new FileOutputStream(diretorioSI + File.separatorChar + arqSI, false));
            pwSetor.close();
        } catch (FileNotFoundException e) {
        }
        /* Escrever Registro 10 */
        String arqComp = diretorioSI + File.separatorChar + arqSI;
        escreveReg10MapaResmag(arqComp, lojaRes,periodo);

        /* Registro 11 */
        escreveReg11MapaResmag(arqComp, lojaRes,periodo);

        /* Registros 60M e 60A */
        //Buscar as reducoes Z da loja em um periodo
        Data dataResumo = periodo.getInicio();

        if(gera60MA.trim().equalsIgnoreCase("S")){
	        // The day loop runs while dataResumo.depois(periodo.getFim()) holds, moving one day
	        // per step; one day's export data may hold several reductions, each writing its own
	        // 60M and 60A lines.
	        while(dataResumo.depois(periodo.getFim())){
	            dadosExportacao = DadoExportacaoMapaResumoR.criaDados(codigoLoja, dataResumo);
	            if (dadosExportacao != null) {
	            	if (!dadosExportacao.isEmpty()){
	            		Iterator itDadosEMR = dadosExportacao.iterator();
	            		while(itDadosEMR.hasNext()){
	            			DadoExportacaoMapaResumoR dadoEMR = (DadoExportacaoMapaResumoR)itDadosEMR.next();
                            // Line counts from escreveReg60MapaResMag are summed for the 90
                            // record.
                            numregistros60 = numregistros60 + escreveReg60MapaResMag(arqComp, lojaRes,dadoEMR);
	            		}
	            	}else{
	            		CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  dadosExportacao esta vazio ");
	            	}
	            }else{
	                CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  No dia " + dataResumo.dataToString() + " o dadosExportacao é null");
	            }
	            dataResumo = dataResumo.somaDias(1);
	        }
        }else{
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  O parametro dos Registros 60M e 60A esta desligado");
        }

        long numLinhas60R = 0;
        long numLinhas75 = 0;
        long numLinhas60I = 0;
        // Escrever o Registro 60I
        if(gera60I.trim().equalsIgnoreCase("S")){
	        try{
		        // A missing item set (ExcecaoObjetoInexistente) leaves the 60I count at 0 without
		        // failing the export.
		        long[] numLinhas = geraReg60I(arqComp,codigoLoja, periodo,lojaRes);
	            numLinhas60I = numLinhas[0];
	        }catch(ExcecaoObjetoInexistente e){

	        }
        }else{
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  O parametro do Registro 60I esta desligado");
        }
        // Escrever os Registros 60R e 75
        if(gera60R75.trim().equalsIgnoreCase("S")){
	        try{
		        // Index 0 of the result is the 60R count and index 1 the 75 count.
		        long[] numLinhas = geraReg60R75(arqComp,codigoLoja, periodo,lojaRes);
	            numLinhas60R = numLinhas[0];
	            numLinhas75 = numLinhas[1];
	        }catch(ExcecaoObjetoInexistente e){

	        }
        }else{
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  O parametro dos Registros 60R e 75 estao desligados");
        }

        // 60M, 60A, 60I and 60R lines all count as type 60 in the total record; 75 lines are
        // counted apart.
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> numregistros60 = " + numregistros60);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> numLinhas60I = " + numLinhas60I);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> numLinhas60R = " + numLinhas60R);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> numLinhas75 = " + numLinhas75);
        /* Escrever Registro 90 */
        escreveReg90MapaResmag(arqComp, lojaRes,numLinhas60R + numregistros60 + numLinhas60I,numLinhas75);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> FIM \n\n\n");
    }

	/*
	 * Metodo : geraReg60I
	 * Objetivo: Gerar os Registros do Tipo 60I do SINTEGRA para as Lojas
	 * Entrada : 
	 * 			1 - Nome do Arquivo definitivo
	 * 			2 - Codigo da Loja
	 * 			3 - Periodo - data inicio e data fim
	 * 			4 - Loja
	 * Saida 	: array com o numero de registros 60I gerados
	 */
	private long [] geraReg60I(String nomeArquivo, String codigoLoja, Periodo periodo, Loja loja ) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		// Appends one 60I line per sold item of the store in the period and returns the count in a
		// one-element array.
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  Inicio");
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  nomeArquivo = "+nomeArquivo);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  codigoLoja = "+codigoLoja);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  Data Inicial ="+periodo.getInicio());
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  Data Final ="+periodo.getFim());

		long numLinhas[] = new long[1];

		long numregistros60I = 0;

		FileOutputStream fileSI = null;
		PrintWriter pw = null;

		IteratorConsultaPaginada it = null;

		// Busca os itens das transacoes da loja no periodo
		try {
			CSIDebug.println("SpRotinasOperacionais :: geraReg60I Vai Para a Busca = "+new Hora().getHoras()+":"+new Hora().getMinutos());
			// No items: the iterator stays null and the loop below writes nothing, giving a count
			// of 0.
			it = FabricaDALEP.getCadastroTransacoes().buscaItensTransLojaPeriodo(loja.getCodigo(), periodo.getInicio(), periodo.getFim(), "");
			CSIDebug.println("SpRotinasOperacionais :: geraReg60I Retornou o Iterator = "+new Hora().getHoras()+":"+new Hora().getMinutos());
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("SpRotinasOperacionais :: geraReg60I : Nao existem Itens.");
			e.printStackTrace();
		}
		
		try {
			//Escrevendo diretamente no Definitivo
			fileSI = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileSI);

			// Rotina utilizada para melhorar o desempenho dos acessos aos
			// componentes
			String compAux = "";  
			// compAux and dataAux cache the last component and date, so the ECF serial is fetched
			// only when one of them changes; a null serial becomes empty, and the item line then
			// uses the component code.
			Data dataAux = null;
			String numECF = "";
			
			while (										 //Percorre todo o iterator
				  it != null && it.hasNext()	) 
			{
				MapeamentoItemVenda map = (MapeamentoItemVenda)it.next();
				//so busca o numero da ECF se o componente ou a data mudar
				if( dataAux == null || compAux == null || !dataAux.equals(map.getDataTransacao()) || !compAux.equals(map.getComponente()) ){
					CSIDebug.println("SpRotinasOperacionais :: geraReg60I : Vai buscar numECF para o comp "+map.getComponente()+" e data "+map.getDataTransacao());
					numECF = FabricaDALEP.getCadastroTransacoes().buscaNumSerieECF(loja.getCodigo(), map.getComponente(), map.getDataTransacao());
					dataAux = map.getDataTransacao();
					compAux = map.getComponente();
					
					if(numECF == null){
						numECF = "";
					}
				}
				// escreveReg60IMapaResMag only builds the string; the line is printed here.
				pw.println(this.escreveReg60IMapaResMag(nomeArquivo,map,loja,numECF));
				numregistros60I = numregistros60I + 1;
			}//while
			
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} finally {
			//Fecha os Arquivos
			if (pw != null) {
				pw.flush();
				pw.close();
			}
			if (fileSI != null) {
				try {
					fileSI.flush();
					fileSI.close();
				} catch (IOException ioe) {
				}
			}
		}//finally
		
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->   nomeArquivo ="+nomeArquivo);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->   numregistros60I ="+numregistros60I);

		//Atribui os valores gerados dentro do array para retorno
		numLinhas[0] = (long) numregistros60I;

		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->   numLinhas[0] ="+numLinhas[0]);

		return numLinhas;
	}

	/*
	 * Metodo : geraReg60R75
	 * Objetivo: Gerar os Registros do Tipo 60R e 75 do SINTEGRA para as Lojas
	 * Entrada : 
	 * 			1 - Nome do Arquivo definitivo
	 * 			2 - Codigo da Loja
	 * 			3 - Periodo - data inicio e data fim
	 * 			4 - Loja
	 * Saida 	: array com o numero de registros 60R e 75 gerados
	 */
	private long [] geraReg60R75(String nomeArquivo, String codigoLoja, Periodo periodo, Loja loja ) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		// Writes a 60R line per product sales sum into the final file and the matching 75 line
		// into a temporary file, then appends the temporary file, so all 75 lines follow the 60R
		// lines; both counts are always equal.
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Inicio");
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  nomeArquivo = "+nomeArquivo);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  codigoLoja = "+codigoLoja);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Data Inicial ="+periodo.getInicio());
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Data Final ="+periodo.getFim());

		// The temporary file sits beside the final one with .tmp added.
		String nomeArquivoTemp = nomeArquivo + ".tmp" ;

		long numLinhas[] = new long[2];


		long numregistros60R = 0;
		long numregistros75 = 0;

		MapeamentoResVendaProd mapSoma = null;

		FileOutputStream fileSI = null;
		PrintWriter pw = null;
		FileOutputStream fileSI2 = null;
		PrintWriter pw2 = null;
		
		try {

			//Escrevendo diretamente no Definitivo
			fileSI = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileSI);
			
			//Escrevendo diretamente no Arquivo Temporario de 75
			fileSI2 = new FileOutputStream(nomeArquivoTemp, false);
			pw2 = new PrintWriter(fileSI2);	

			IteratorConsultaPaginada it = null;

			//Escrevendo registros do tipo 60R e 75 para VENDAS de produtos.
			CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Vai buscar Soma Vendas");
			it = FabricaDALEP.getCadastroResumo().buscaSomaVendaProd(
					periodo.getInicio(), periodo.getFim(),
					loja.getCodigo());
			CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Buscou Soma Vendas");
			
			while (										 //Percorre todo o iterator
					  it.hasNext()	
				  ) 
			{
				mapSoma = (MapeamentoResVendaProd)it.next();
			
				pw.println(this.escreveReg60RMapaResMag(nomeArquivo,mapSoma,loja, periodo.getInicio()));
				numregistros60R = numregistros60R + 1;
				
				pw2.println(this.escreveReg75MapaResMag(nomeArquivoTemp,mapSoma,periodo,loja));
				numregistros75 = numregistros75 + 1;			
			}//while

		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} finally {
			//Fecha os Arquivos
			if (pw != null) {
				pw.flush();
				pw.close();
			}
			
			if (fileSI != null) {
				try {
					fileSI.flush();
					fileSI.close();
				} catch (IOException ioe) {
				}
			}
			
			if (pw2 != null) {
				pw2.flush();
				pw2.close();
			}
			
			if (fileSI2 != null) {
				try {
					fileSI2.flush();
					fileSI2.close();
				} catch (IOException ioe) {
				}
			}
		}
		
		// Both writers are closed before juntaArquivos reads the temporary file.
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   nomeArquivo ="+nomeArquivo);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   nomeArquivoTemp ="+nomeArquivoTemp);

		// joga os registros tipo 75 do arquivo temporario para o definitivo
		juntaArquivos(nomeArquivo,nomeArquivoTemp);

		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   numregistros60R ="+numregistros60R);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   numregistros75 ="+numregistros75);

		//Atribui os valores gerados dentro do array para retorno
		numLinhas[0] = (long) numregistros60R;
		numLinhas[1] = (long) numregistros75;

		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   numLinhas[0] ="+numLinhas[0]);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   numLinhas[1] ="+numLinhas[1]);

		return numLinhas;

	}

	/*
	 * Metodo : juntaArquivos
	 * Objetivo: Jogar todo o conteudo de um arquivo temporario para o definitivo
	 * Entrada : 
	 * 			1 - Nome do Arquivo definitivo
	 * 			2 - Nome do Arquivo Temporario
	 * Saida 	: void
	 */
	private void juntaArquivos(String arqDefinitivo, String arqTemporario) {
		// Copies every line of the temporary file to the end of the definitive one, each ended
		// with the system line separator, then deletes the temporary file; an IO failure is only
		// logged and may leave the temporary file in place.
		try {

			CSIDebug.println("SpRotinasOperacionais :: juntaArquivos ->   arqDefinitivo ="+arqDefinitivo);
			CSIDebug.println("SpRotinasOperacionais :: juntaArquivos ->   arqTemporario ="+arqTemporario);

			FileReader fr = new FileReader(arqTemporario);

			// Criando um BufferedReader
			BufferedReader br = new BufferedReader(fr);

			FileWriter fw = new FileWriter(arqDefinitivo, true);

			String linha;
			// Le todas as linhas do temporario
			while ((linha = br.readLine()) != null)
				// Grava a linha lida no definitivo, adicionando-lhe
				// um fim-de-linha
				fw.write(linha + System.getProperty("line.separator"));

			fw.flush();
			fw.close();

			br.close();
			fr.close();

			//deleta o arquivo temporario
			File arqu =  new File(arqTemporario);
			CSIDebug.println("SpRotinasOperacionais :: juntaArquivos ->   EXCLUSAO :" + arqu.getAbsolutePath());
			CSIDebug.println("SpRotinasOperacionais :: juntaArquivos ->   DELETOU :" + arqu.delete());

		} catch (FileNotFoundException e) {
			CSIDebug.println(e);
		}catch (IOException e) {
			CSIDebug.println(e);
		}
	}

	/*
	 * Metodo : escreveReg60IMapaResMag
	 * Objetivo: Montar a linha do registro 60I de um item de um cupom
	 * Entrada : 
	 * 			1 - Nome do Arquivo
	 * 			2 - Mapeamento do item
	 * 			3 - Loja onde foi realizada a operacao
	 * 			4 - Numero de serie da ECF
	 * Saida 	: linha do registro
	 */	
	private String escreveReg60IMapaResMag(String nomeArquivo, MapeamentoItemVenda map, Loja loja, String numECF ){

		// Builds one 60I item line of 126 characters: date, ECF serial or component, model 2D,
		// coupon NSU, item number, product code, quantity, unit value, item value, tax code, taxed
		// value and 16 blanks.
		boolean N = true;
		boolean X = false;
		StringBuffer stBuffer = new StringBuffer();

		stBuffer.append("60");    //Tipo do registro
		stBuffer.append("I");     //Subtipo - Item de um cupom

		//Data
		String dataMov = map.getDataTransacao().dataToString();
		stBuffer.append(StringUtil.completaString(dataMov, 8, '0', N));

		//Se numEcf estiver vazio usa o codigo do componente
		if(numECF.equals("")){
			//tamanho 20
			stBuffer.append(StringUtil.completaString(map.getComponente(), 20, ' ', X));
		}else{
			//tamanho 20
			stBuffer.append(StringUtil.completaString(numECF, 20, ' ', X));
		}

		//modelo do doc fiscal
		stBuffer.append("2D");

		stBuffer.append(StringUtil.completaString(map.getNSU(), 6, '0', N));      //Nsu do Cupom

		// The item number is the event NSU plus one: event 0 becomes item 1, written in 3 digits.
		int nsuEvento = Integer.parseInt(map.getNSUEvento());
		nsuEvento++;

		stBuffer.append(StringUtil.completaString(""+nsuEvento, 3, '0', N));      //Numero do Item no Cupom

		String qtdProdString = "";
		String valUnitProdString = "";
		String codProduto = "";
		CSIBigDecimal valItem = CSIBigDecimal.ZERO;
		String entImp = "";
		// Event type N, ignoring case, takes code, quantity, price and printer tax from the NC
		// merchandise fields and computes the item value as quantity times price; other events use
		// the product fields and the stored item value.
		CSIBigDecimal percFig = CSIBigDecimal.ZERO;
	
		//Evento do tipo N usa os dados de mercadoria NC
		if (map.getTipoEvento().equalsIgnoreCase("N")){
			codProduto = StringUtil.completaString(map.getCodMercNC(), 14, ' ', X);      //Cod da Mercadoria

			CSIBigDecimal qtdProd = map.getQuantidade();
			// Quantities and unit values use 3 decimals. Example: 1.5 becomes 1.500, then 1500,
			// filled to 13 digits.
			qtdProd = qtdProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);
			qtdProdString = qtdProd.toString();
			qtdProdString = StringUtil.removeChar(qtdProdString, '.');
			qtdProdString = StringUtil.removeChar(qtdProdString, ',');

			CSIBigDecimal valUnitProd = map.getPrecoPraticado();
			valUnitProd = valUnitProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);
			valUnitProdString = valUnitProd.toString();
			valUnitProdString = StringUtil.removeChar(valUnitProdString, '.');
			valUnitProdString = StringUtil.removeChar(valUnitProdString, ',');

			valItem = qtdProd.multiply(valUnitProd);
			entImp = map.getEntImpressoraNC();		
			percFig = map.getPercUtilizado();
		}else{
			codProduto = StringUtil.completaString(map.getCodProd(), 14, ' ', X);      //Cod do Produto

			CSIBigDecimal qtdProd = map.getQuantItem();
			qtdProd = qtdProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);
			qtdProdString = qtdProd.toString();
			qtdProdString = StringUtil.removeChar(qtdProdString, '.');
			qtdProdString = StringUtil.removeChar(qtdProdString, ',');
			
			CSIBigDecimal valUnitProd = map.getPrecoVendaProd();
			valUnitProd = valUnitProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);

			valUnitProdString = valUnitProd.toString();
			valUnitProdString = StringUtil.removeChar(valUnitProdString, '.');
			valUnitProdString = StringUtil.removeChar(valUnitProdString, ',');			

			valItem = map.getValItem();
			entImp = map.getEntImpressora();
			percFig = map.getPercUtilizado();
		}

		stBuffer.append(StringUtil.completaString(codProduto, 14, '0', X));      //Cod do Produto

		stBuffer.append(StringUtil.completaString(qtdProdString, 13, '0', N));  //Quantidade
		stBuffer.append(StringUtil.completaString(valUnitProdString, 13, '0', N));  //Valor Unitario

		valItem = valItem.setScale(2, BigDecimal.ROUND_UNNECESSARY);
		String valItemString = valItem.toString();
		valItemString = StringUtil.removeChar(valItemString, '.');
		valItemString = StringUtil.removeChar(valItemString, ',');
		stBuffer.append(StringUtil.completaString(valItemString, 12, '0', N));  //Valor do Item

		try{
			//ENTIMP vem como: I, F, N ou a aliquota
			if(entImp != null){
				// I, F and N are written as letters; any other printer code takes the percentage,
				// so 18 becomes 18.00, then 1800. A null code writes 0 filled to 4.
				if(entImp.equalsIgnoreCase("I")){
					//E Informado como I (isento)
					stBuffer.append(StringUtil.completaString("I", 4, ' ', X));  //Aliquota
				} else if (entImp.equalsIgnoreCase("F")){
					//E Informado como F (substituicao tributaria)
					stBuffer.append(StringUtil.completaString("F", 4, ' ', X));  //Aliquota
				} else if (entImp.equalsIgnoreCase("N")){
					//E Informado como N (Nao Tributado)
					stBuffer.append(StringUtil.completaString("N", 4, ' ', X));  //Aliquota
				} else {
					//senao e uma aliquota
					percFig = percFig.setScale(2, BigDecimal.ROUND_UNNECESSARY);

					String aliquota = percFig.toString();
					aliquota = StringUtil.removeChar(aliquota, ',');
					aliquota = StringUtil.removeChar(aliquota, '.');
					stBuffer.append(StringUtil.completaString(aliquota, 4, '0', N));  //Aliquota
				}
			}else{
					stBuffer.append(StringUtil.completaString("0", 4, '0', N));  //Sem entImp
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		//Valor tributado
		CSIBigDecimal valICMS = map.getValTributado();
		valICMS = valICMS.setScale(2, BigDecimal.ROUND_UNNECESSARY);
		String valICMSString = valICMS.toString();
		
		valICMSString = StringUtil.removeChar(valICMSString, '.');
		valICMSString = StringUtil.removeChar(valICMSString, ',');
		
		stBuffer.append(StringUtil.completaString(valICMSString, 12, '0', N));
		
		// The closing 16 blanks bring the line to 126 columns.
		stBuffer.append(StringUtil.completaString("", 16, ' ', X));
		
		return stBuffer.toString();
	}

	/*
	 * Metodo : escreveReg60RMapaResMag
	 * Objetivo: Escrever os Registros de 60R do sintegra
	 * Entrada : 
	 * 			1 - Nome do Arquivo
	 * 			2 - Mapeamento do resumo de venda do produto
	 * 			3 - Loja onde foi realizada a operacao
	 * 			4 - Data de referencia (mes/ano)
	 * Saida 	: linha do registro
	 */	
	private String escreveReg60RMapaResMag(String nomeArquivo, MapeamentoResVendaProd map, Loja loja, Data dataRes ){

		// Builds one 60R monthly line: month and year of dataRes, product, quantity, the sale
		// value written twice and the tax code, filled to 126 characters.
		boolean N = true;
		boolean X = false;
		
		StringBuffer stBuffer = new StringBuffer();

		stBuffer.append("60");    //Tipo do registro
		stBuffer.append("R");     //Subtipo - Resumo mensal

		// Month filled to 2 digits and year to 4: month 3 gives 03.
		String mesRes = StringUtil.completaString(dataRes.getMes()+"", 2, '0', N);
		String anoRes = StringUtil.completaString(dataRes.getAno()+"", 4, '0', N);
		
		stBuffer.append(StringUtil.completaString(""+mesRes+anoRes, 6, '0', X));
		
		stBuffer.append(StringUtil.completaString(map.getCodProd(), 14, ' ', X));      
		
		//Quantidade com 3 casas decimais
		CSIBigDecimal qtdProd = map.getQuantidade();
		qtdProd = qtdProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);
		String qtdProdString = qtdProd.toString();
		qtdProdString = StringUtil.removeChar(qtdProdString, '.');
		qtdProdString = StringUtil.removeChar(qtdProdString, ',');		
		stBuffer.append(StringUtil.completaString(qtdProdString, 13, '0', N));
		
		//Valor total do produto com 2 casas decimais, tamanho 16
		CSIBigDecimal valorProd = map.getValVenda();
		// The sale value is rounded half up to 2 decimals before its separator is removed.
		valorProd = valorProd.setScale(2, BigDecimal.ROUND_HALF_UP);
		String valorProdString = valorProd.toString();
		valorProdString = StringUtil.removeChar(valorProdString, '.');
		valorProdString = StringUtil.removeChar(valorProdString, ',');
		stBuffer.append(StringUtil.completaString(valorProdString, 16, '0', N));
		//O mesmo valor e repetido no campo seguinte
		stBuffer.append(StringUtil.completaString(valorProdString, 16, '0', N));
		
		//ENTIMP vem como: I, F, N ou a aliquota
		String entImp = map.getEntImpressora();
		// A numeric code without a percentage, or a null code, writes this single space filled
		// with zeros to width 4.
		String aliquota = " ";

		if(entImp != null){
			if(entImp.equals("I")){
				//E Informado como I (isento)
				stBuffer.append(StringUtil.completaString("I", 4, ' ', X));  //Aliquota
			} else if (entImp.equals("F")){
				//E Informado como F (substituicao tributaria)
				stBuffer.append(StringUtil.completaString("F", 4, ' ', X));  //Aliquota
			} else if (entImp.equals("N")){
				//E Informado como N (Nao Tributado)
				stBuffer.append(StringUtil.completaString("N", 4, ' ', X));  //Aliquota
			} else {
				//senao e uma aliquota
				CSIBigDecimal percFig = map.getPercUtilizado();
				
				if(percFig != null){
					percFig = percFig.setScale(2, BigDecimal.ROUND_UNNECESSARY);					
					aliquota = percFig.toString();
					aliquota = StringUtil.removeChar(aliquota, ',');
					aliquota = StringUtil.removeChar(aliquota, '.');
					
				}
				stBuffer.append(StringUtil.completaString(aliquota, 4, '0', N));  //Aliquota
			}
		}else{
				stBuffer.append(StringUtil.completaString(aliquota, 4, '0', N));  //Sem entImp
		}
		
		stBuffer.append(StringUtil.completaString("", 54, ' ', X));
		
		return stBuffer.toString();
	}

	/*
	 * Metodo : escreveReg75MapaResMag
	 * Objetivo: Escrever os Registros de 75 do sintegra
	 * Entrada : 
	 * 			1 - Nome do Arquivo
	 * 			2 - Mapeamento do resumo de venda do produto
	 * 			3 - Periodo - data inicio e data fim
	 * 			4 - Loja onde foi realizada a operacao
	 * Saida 	: linha do registro
	 */	
	private String escreveReg75MapaResMag(String nomeArquivo, MapeamentoResVendaProd map, Periodo periodo, Loja loja){

		// Builds one 75 product line for the whole period: dates, product, description, fixed unit
		// UN, tax situation and rate, with zero-filled fields around them, 126 characters in all.
		boolean N = true;
		boolean X = false;
		
		StringBuffer stBuffer = new StringBuffer();

		stBuffer.append("75");    //Tipo do registro
		
		//Data inicial e final
		stBuffer.append(StringUtil.completaString(periodo.getInicio().dataToString(), 8, '0', N));

		stBuffer.append(StringUtil.completaString(periodo.getFim().dataToString(), 8, '0', N));

		stBuffer.append(StringUtil.completaString(map.getCodProd(), 14, ' ', X));      
		
		stBuffer.append(StringUtil.completaString("", 8, ' ', X));      //CAMPO VAZIO
		
		stBuffer.append(StringUtil.completaString(map.getDescProd(), 53, ' ', X));   
		
		stBuffer.append(StringUtil.completaString("UN", 6, ' ', X));      //Unidade fixa
		
		//ENTIMP vem como: I, F, N ou a aliquota
		String entImp = map.getEntImpressora();
		String alICMS = "";
		String sitTrib = "";
		String aliquota = "";
		
		if(entImp != null) {
			if(entImp.equals("I")){
				//E Informado como I (isento)
				alICMS = StringUtil.completaString("", 4, '0', N);  //Aliquota
				sitTrib = "4";
			} else if (entImp.equals("F")){
				//E Informado como F (substituicao tributaria)
				alICMS = StringUtil.completaString("", 4, '0', N);  //Aliquota
				sitTrib = "1";  
			} else if (entImp.equals("N")){
				//E Informado como N (Nao Tributado)
				alICMS = StringUtil.completaString("", 4, '0', N);  //Aliquota
				sitTrib = "4";
			} else {
				sitTrib = "0";
				
				//senao e uma aliquota
				CSIBigDecimal percFig = map.getPercUtilizado();
				
				if(percFig != null){
					percFig = percFig.setScale(2, BigDecimal.ROUND_UNNECESSARY);					
					aliquota = percFig.toString();
					aliquota = StringUtil.removeChar(aliquota, ',');
					aliquota = StringUtil.removeChar(aliquota, '.');
					alICMS = StringUtil.completaString(aliquota, 4, '0', N);  //Aliquota
				}else{
					alICMS = StringUtil.completaString(aliquota, 4, '0', N);  //Aliquota	
				}
				
			}
		}else{
			alICMS = StringUtil.completaString(aliquota, 4, '0', N);  //Aliquota
			sitTrib = "0";
		}
		
		stBuffer.append("0"+sitTrib+"0");     //Situacao tributaria
		
		stBuffer.append(StringUtil.completaString("", 4, '0', N));
		
		//Aliquota do ICMS
		stBuffer.append(StringUtil.completaString(alICMS, 4, '0', N));

		stBuffer.append(StringUtil.completaString("", 4, '0', N));
		
		stBuffer.append(StringUtil.completaString("", 12, '0', N));
		
		return stBuffer.toString();
	}

    /**
     * Escreve dados em arquivo de integração para um específico
     * tipo de balança - UNILUX (antiga URANO)
     * Os dados do objeto <code>DadosCargaBalanca</code> são
     * acrescentados ao final do arquivo <code>nomeArquivo</code>.
     */
    private void escreveArquivoIntegracaoBalancaUrano1(String nomeArquivo, DadosCargaBalanca dcb)
    {
        // Appends one line in the Unilux layout: 4-character code, a 0 filler, 13-character
        // description, price as XXXXXX.XX, blank fillers, then DEPTO with a 2-digit department.
        // Null fields fall back to empty text or a zero price.
        CSIDebug.println("SpRotinasOperacionais :: escreveArquivoIntegracaoUrano1 -> INICIO");
        FileOutputStream fileBalanca = null;
        PrintWriter pw = null;
        
        try
        {
            fileBalanca = new FileOutputStream(nomeArquivo, true);
            pw = new PrintWriter(fileBalanca);
            
            String ean   = "";
            String desc  = "";
            String preco = "";
            String depto = "";
            
            if (dcb.getCodigoAutomacao() != null)
            {
                if (dcb.getCodigoAutomacao().getValor() != null)
                {
                    // Usa os 4 primeiros caracteres; se for
                    // menor que 4 o acerto e' feito abaixo
                    ean = dcb.getCodigoAutomacao().getValor().trim();
                    // Codes longer than 4 characters are cut to their first 4; shorter ones are
                    // filled when written.
                    if (ean.length() >= 4)
                        ean = ean.substring(0, 4);
                }
            }
            if (dcb.getDescricaoCompacta() != null)
            {
                if (dcb.getDescricaoCompacta().getValor() != null)
                {
                    desc = dcb.getDescricaoCompacta().getValor();
                    
                    // Pega somente 13 caracteres
                    int tam = desc.length();
                    
                    if (tam >= 13)
                        desc = desc.substring(0, 13);
                }
            }
            
            if (dcb.getPrecoPraticado() != null
                    && dcb.getPrecoPraticado().getValor() != null
                    && dcb.getPrecoPraticado().getValor().getValor() != null)
            {
                // Formata: 6 digitos de parte inteira, ponto, 2 digitos de parte decimal: XXXXXX.XX
                preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
                
                // Tira Char '.' ou ','
                preco = StringUtil.removeChar(preco, '.');
                // Separators removed and the digits filled to 8 before a dot goes after the sixth.
                // Example: 123456.78 becomes 12345678 and then 123456.78 again.
                preco = StringUtil.removeChar(preco, ',');

                // Completa com zeros para ficar = 8
                preco = StringUtil.completeStringZERO(preco.trim(),8);

                // Insere o ponto decimal
                preco = new StringBuffer().append(preco.substring(0,6)).append(".").append(preco.substring(6,8)).toString();
            }
            else
                preco = "000000.00";
            
            // Validity is checked but not written in this layout.
            if (dcb.getValidade() != null && dcb.getValidade().getValor() != null)
            {
                // Validade não é utilizada neste layout.
            }
            
            if (dcb.getDepartamento() != null)
            {
                if (dcb.getDepartamento().getValor() != null)
                {
                    // The department keeps its first two characters.
                    depto = dcb.getDepartamento().getValor();
                    
                    // Pega somente os dois primeiros dígitos
                    if (depto.length() >= 2)
                        depto = depto.substring(0, 2);
                }
            }
            
            pw.print(StringUtil.completeStringZERO(ean, 4));
            pw.print(" ");
            pw.print("0");        // Filler
            pw.print(" ");
            pw.print(StringUtil.completeStringCHAR(desc, 13));
            pw.print(" ");
            pw.print(preco);
            pw.print(" ");
            pw.print("   "); // Filler
            pw.print(" ");
            pw.print("     "); // Filler
            pw.print(" ");
            pw.print("  "); // Filler
            pw.print(" ");
            // parte final
            pw.println(new StringBuffer().append("DEPTO").append(StringUtil.completeStringZERO(depto,2)).toString());
        }
        catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        finally
        {
            if (pw != null)
                pw.close();

            if (fileBalanca != null)
            {
                try
                {
                    fileBalanca.close();
                }
                catch (IOException e)
                {
                    // Não importa, chamada no final da execução  
                }
            }
        }
    }

    /**
     * Escreve dados em arquivo de integração para um específico
     * tipo de balança - URANO (antiga TABELA)
     * Os dados do objeto <code>DadosCargaBalanca</code> são
     * acrescentados ao final do arquivo <code>nomeArquivo</code>.
     */
    private void escreveArquivoIntegracaoBalancaUrano2(String nomeArquivo, DadosCargaBalanca dcb)
    {
        // Appends one line in the Urano table layout: *9, 4-character code, 13-character
        // description, price as XXXX.XX and fixed zero fields.
        CSIDebug.println("SpRotinasOperacionais :: escreveArquivoIntegracaoUrano1 -> INICIO");
        FileOutputStream fileBalanca = null;
        PrintWriter pw = null;
        
        try
        {
            fileBalanca = new FileOutputStream(nomeArquivo, true);
            pw = new PrintWriter(fileBalanca);
            
            String ean   = "";
            String desc  = "";
            String preco = "";
            
            if (dcb.getCodigoAutomacao() != null)
            {
                if (dcb.getCodigoAutomacao().getValor() != null)
                {
                    // Usa os 4 primeiros caracteres; se for
                    // menor que 4 o acerto e' feito abaixo
                    ean = dcb.getCodigoAutomacao().getValor().trim();
                    if (ean.length() >= 4)
                        ean = ean.substring(0, 4);
                }
            }
            if (dcb.getDescricaoCompacta() != null)
            {
                if (dcb.getDescricaoCompacta().getValor() != null)
                {
                    desc = dcb.getDescricaoCompacta().getValor();
                    
                    // Pega somente 13 caracteres
                    int tam = desc.length();
                    
                    if (tam >= 13)
                        desc = desc.substring(0, 13);
                }
            }
            
            if (dcb.getPrecoPraticado() != null
                    && dcb.getPrecoPraticado().getValor() != null
                    && dcb.getPrecoPraticado().getValor().getValor() != null)
            {
                // Formata: 4 digitos de parte inteira, ponto, 2 digitos de parte decimal: XXXX.XX
                preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
                
                // Tira Char '.' ou ','
                preco = StringUtil.removeChar(preco, '.');
                // Digits filled to 6 before a dot goes after the fourth: 1234.56 becomes 123456
                // and then 1234.56.
                preco = StringUtil.removeChar(preco, ',');

                // Completa com zeros para ficar = 6
                preco = StringUtil.completeStringZERO(preco.trim(), 6);

                // Insere o ponto decimal
                preco = new StringBuffer().append(preco.substring(0, 4)).append(".").append(preco.substring(4, 6)).toString();
            }
            else
                preco = "0000.00";
            
                // No department or validity is written in this layout.
                pw.print("*9");
                pw.print(StringUtil.completeStringZERO(ean, 4));
                pw.print(" ");
                pw.print(StringUtil.completeStringCHAR(desc, 13));
                pw.print(" ");
                pw.print(preco);
                pw.print(" ");
                pw.print("00000000");
                pw.print(" ");
                pw.println("00");
        }
        catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        finally
        {
            if (pw != null)
                pw.close();

            if (fileBalanca != null)
            {
                try
                {
                    fileBalanca.close();
                }
                catch (IOException e)
                {
                    // Não importa, chamada no final da execução
                }
            }
        }
    }

    /**
     * <b>Descricao </b>: <br>
     * Gera os arquivos da carga da balanca, um diretorio por loja
     * dentro do diretorio do parametro DIRETORIO_CARGA_BALANCA.
     *
     * @param: String codigosLoja: codigos das lojas
     * @param: ParametrosInternacionalizacao param: objeto com parametros da aplicacao
     * @param: String tipoBalanca:
     *
     * 01 - FILIZOLA
     * 02 - TOLEDO
     * 03 - FILIZOLA (com info nutricional)
     * 04 - TOLEDO (com info nutricional)
     * 05 - UNILUX (antiga Urano)
     * 06 - URANO (antiga Tabela)
     */
    public void geraArquivoCargaBalancaR(String[] codigosLoja, ParametrosInternacionalizacao param, String tipoBalanca) throws ExcecaoNaoLocal
    {
        // Relational form: products of variable weight for the given stores come from one DAL
        // query whose rows carry their store, so each row writes only to that store's directory.
        // Types 05 and 06 are supported here besides 01 to 04.
        CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca -> tipoBalanca = ").append(tipoBalanca).toString());

        // No transaction is opened around the query or the file writing.
        try
        {
            // Pega via DAL os produtos de peso variavel das lojas informadas
            ResultQueryLight resQuery = FabricaDALEP.getCadastroProduto().buscaProdPesoVariavelEmLojas(codigosLoja);
            
            // Obtem o Diretorio que sera criado o arquivo de Carga da Balanca
            String diretorioCargaBalanca = ParametrosGerais.getDescricao("DIRETORIO_CARGA_BALANCA");

            CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai verificar diretorio:").append(diretorioCargaBalanca).toString());
            // Verifica se os deretorios existem, se não existir cria.
            StringTokenizer stCargaB = new StringTokenizer(diretorioCargaBalanca, File.separator);
            
            String path = "";
            while(stCargaB.hasMoreElements())
            {
                path = new StringBuffer().append(path).append(File.separator).append((String)stCargaB.nextElement()).toString();
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->path = ").append(path).toString());
      
                File file = new File(path);
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca -> file.getAbsolutePath() = ").append(file.getAbsolutePath()).toString());
                if(!file.exists() || !file.isDirectory())
                {
                    CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criar :").append(diretorioCargaBalanca).toString());
                    file.mkdir();
                    CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->criou :");
                }
            }           

            // t1 is taken after directory creation, so the logged time covers the file resets and
            // the line writing.
            long t1 = System.currentTimeMillis();
            // Verifica se os diretorios das lojas existem, se não existir cria.
            for(int i = 0; i < codigosLoja.length; i++)
            {
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai verificar diretorio:").append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).toString());
                File fileB = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).toString());
                if(!fileB.exists() || !fileB.isDirectory())
                {
                    CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criar :").append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).toString());
                    fileB.mkdir();
                    CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criou :");
                }
                
                CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai Gerar 1 linha");
                // Resets by type: SETORTXT for 01 and 03, CADTXT for 03, TXNUTRI for 04,
                // PRODUTOS.TXT for 05, STABELA.DAT for 06, and TXITENS only for 01 to 04.
                if(tipoBalanca.equals("01") || tipoBalanca.equals("03"))
                {
                    // 1) Cria arquivo SetorTxt.txt (este nao deve ser criado se tipobalanca = "02"
                    File oldSetor = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("SETORTXT.TXT").toString());
                    oldSetor.delete();
                    PrintWriter pwSetor = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("SETORTXT.TXT").toString(), true));
                    pwSetor.close();
                }
                if(tipoBalanca.equals("03"))
                {
                    // 1) Cria arquivo CadTxt.txt
                    File oldCad = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("CADTXT.TXT").toString());
                    oldCad.delete();
                    PrintWriter pwCad = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("CADTXT.TXT").toString(), true));
                    pwCad.close();
                }
                if(tipoBalanca.equals("04"))
                {
                    // 1) Cria arquivo TxNuTri.txt
                    File oldNutri = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("TXNUTRI.TXT").toString());
                    oldNutri.delete();
                    PrintWriter pwNutri = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("TXNUTRI.TXT").toString(), true));
                    pwNutri.close();
                }
                
                if(tipoBalanca.equals("05"))        // Unilux (antigo urano)
                {
                    // Cria arquivo produtos.txt
                    File oldUrano1 = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("PRODUTOS.TXT").toString());
                    oldUrano1.delete();
                    PrintWriter pwUrano1 = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("PRODUTOS.TXT").toString(), true));
                    pwUrano1.close();
                }
                
                if(tipoBalanca.equals("06"))        // Urano (antigo Tabela)
                {
                    // Cria arquivo stabela.dat
                    File oldUrano2 = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("STABELA.DAT").toString());
                    oldUrano2.delete();
                    PrintWriter pwUrano2 = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("STABELA.DAT").toString(), true));
                    pwUrano2.close();
                }
                
                // 2) Cria arquivo txitens.txt
                if( tipoBalanca.equals("02") || tipoBalanca.equals("04") ||
                    tipoBalanca.equals("01") || tipoBalanca.equals("03")   )
                {
                    File old = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("TXITENS.TXT").toString());
                    old.delete();
                    PrintWriter pw = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("TXITENS.TXT").toString(), true));
                    pw.close();
                }
            }
            
            CSIDebug.println("\n\n\n\n\n\n############# ADICIONANDO DADOS #################");
            // Adiciona no arquivo, produto a produto
            for(int i = 0; i < resQuery.getQtdeLines(); i++)
            {
                QueryLineLigth linhaQuery = resQuery.getLine(i);
                int indice = 0;
                
                // Columns are read in fixed order: code, description, mercadologico code, validity
                // date, general code, store, special info type as text, nutrition text and price.
                String codAutomacao   = (String)linhaQuery.getElemento(indice++);
                String descCompacta   = (String)linhaQuery.getElemento(indice++);
                String codMerc        = (String)linhaQuery.getElemento(indice++);
                Data validade         = (Data)linhaQuery.getElemento(indice++);
                String codGeral       = (String)linhaQuery.getElemento(indice++);
                String loja           = (String)linhaQuery.getElemento(indice++);
                // tipoInfoEspec 1 with a non-null nutrition text selects the nutrition files for
                // types 03 and 04.
                int tipoInfoEspec     = Integer.parseInt((String)linhaQuery.getElemento(indice++));
                String infoNutri      = (String)linhaQuery.getElemento(indice++);
                CSIBigDecimal preco   = (CSIBigDecimal)linhaQuery.getElemento(indice++);
                
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - codAutomacao  = ").append(codAutomacao).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - descCompacta  = ").append(descCompacta).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - codMerc       = ").append(codMerc).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - validade      = ").append(validade).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - codGeral      = ").append(codGeral).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - loja          = ").append(loja).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - tipoInfoEspec = ").append(tipoInfoEspec).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - infoNutri     = ").append(infoNutri).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - preco         = ").append(preco.toString()).toString());
                
                DadosCargaBalanca dcb = new DadosCargaBalanca();
                
                // informacoes:
                DadoString codAut = new DadoString();
                codAut.setValor(codAutomacao);
                dcb.setCodigoAutomacao(codAut);
                
                DadoString desc = new DadoString();
                // Descriptions are upper-cased; a null one becomes empty.
                if(descCompacta != null)
                    desc.setValor(descCompacta.toUpperCase());
                else
                    desc.setValor("");
                dcb.setDescricaoCompacta(desc);
                
                DadoString depto = new DadoString();
                if(codMerc != null)
                {
                    // The department is level 1 of the mercadologico code, or empty without one.
                    Mercadologico dep = new Mercadologico(codMerc);
                    depto.setValor(dep.getCodigoDoNivel(1));
                }
                else
                    depto.setValor("");
                dcb.setDepartamento(depto);
                
                DadoPrecoVenda dpv = new DadoPrecoVenda();
                // The price uses the default price origin constant.
                PrecoVenda pv = new PrecoVenda(preco, TiposOrigensPreco.getConstanteDefault());
                dpv.setValor(pv);
                dcb.setPrecoPraticado(dpv);
                
                DadoString dadoVal = new DadoString();
                // Validity in days comes from Produto.getValidade after setting the validity date
                // on a product built only for this calculation.
                Produto prod = new Produto(new CodGeral(codGeral));
                prod.setDataValidade(validade);
                int val = prod.getValidade();
                dadoVal.setValor(new StringBuffer().append(val).append("").toString());
                dcb.setValidade(dadoVal);
                
                // Gera DadosCargaBalanca correspondente a linha e coloca dentro do arquivo.
                if(tipoBalanca.equals("02"))           // TOLEDO
                {
                    // The path uses the row's store, whose directory and files were reset above
                    // only if it is one of codigosLoja.
                    escreveArquivoIntegracaoBalancaToledo(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXITENS.TXT").toString(), dcb);
                }
                else if(tipoBalanca.equals("01"))      // FILIZOLA PLATINA
                {
                    escreveArquivoIntegracaoBalancaFilizolaPlatina(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXITENS.TXT").toString(), dcb);
                    escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("SETORTXT.TXT").toString(), dcb);
                }
                else if (tipoBalanca.equals("04"))              // TOLEDO COM INFO NUTRI
                {
                    CSIDebug.println("SpRotinasOperacionais :: ####### TOLEDO_PRIX_INF_NUTR #######");
                    // 1) escreve no txitens.txt o basico, para todos
                    escreveArquivoIntegracaoBalancaToledo(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXITENS.TXT").toString(), dcb);

                    if(tipoInfoEspec == 1 && infoNutri != null)
                    {
                        // 2) Se este produto for do tipo 1 entao tambem escreve
                        //    info nutricional no arquivo txnutri.txt correspondente
                        //    mas para isso formata a string esperada pelo metodo.
                        escreveArquivoIntegracaoBalancaToledoInfNutr(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXNUTRI.TXT").toString(), dcb,formataInfNutri("04", infoNutri));
                    }
                }
                else if(tipoBalanca.equals("03"))      // FILIZOLA PLATINA (PRIX 2)
                {
                    if(tipoInfoEspec == 1 && infoNutri != null)
                    {
                        escreveArquivoIntegracaoBalancaFilizolaPlatinaInfNutr(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("CADTXT.TXT").toString(), dcb,formataInfNutri("03", infoNutri));
                    }
                    else
                    {
                        CSIDebug.println("SpRotinasOperacionais :: ####### Foi para a geracao normal #######");
                        escreveArquivoIntegracaoBalancaFilizolaPlatina(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXITENS.TXT").toString(), dcb);
                    }
                    // Sempre escreve o setortxt, como no caso "01".
                    escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("SETORTXT.TXT").toString(), dcb);
                }
                
                else if(tipoBalanca.equals("05"))      // UNILUX (Antiga URANO)
                {
                    escreveArquivoIntegracaoBalancaUrano1(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("PRODUTOS.TXT").toString(), dcb);
                }
                
                else if(tipoBalanca.equals("06"))      // URANO (Antiga TABELA)
                {
                    escreveArquivoIntegracaoBalancaUrano2(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("STABELA.DAT").toString(), dcb);
                }
            }
            long t2 = System.currentTimeMillis();
            CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - tempo de geração do(s) arquivo(s) = ").append(t2 - t1).toString());
        }
        catch (ExcecaoObjetoInexistente e) 
        {
            // A missing parameter or query result becomes CARGBAL001; any other failure becomes
            // CARGBAL002.
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CARGBAL001", e), "CARGBAL001", "", "");
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CARGBAL002",e), "CARGBAL002", "", "");
        }
    }

    /**
     * Construtor: define o diretório base do uploader.
     * 
     * @param conf
     * @throws ExcecaoConfiguracaoInvalida
     */
    private SpRotinasOperacionais(ConfComponente conf) throws ExcecaoConfiguracaoInvalida
    {
        // Private, so instances come only from getMyInstance. After the SP base setup, the
        // uploader's base directory is taken from the SP configuration; a read failure becomes
        // ExcecaoConfiguracaoInvalida with the local message.
        super(conf);
        try
        {
            UploaderBase.getInstance().setDiretorioBase(getConfSP().getDiretorioUploadBase());
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoConfiguracaoInvalida(e.getMessage());
        }
    }

	/**
	 * Deletes a goods return in its own EP transaction (option 7); every failure rolls back, and
	 * local errors become ExcecaoErroCAD.
	 */
	public void exclui(ChaveDevolucaoMercadorias chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroDevolucaoMercadoria().exclui(chave);
			FabricaDALEP.getBancoEP().commitTransaction();
			
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
			
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Reads the goods-return identifier of the store inside an EP transaction and returns it after
	 * commit; a failure rolls back and throws ExcecaoErroCAD.
	 */
	public String getIdentificadorDevMercadoria(String codLoja) throws ExcecaoErroCAD
	{
		String idf = "";
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(7);
			idf = FabricaDALEP.getCadastroDevolucaoMercadoria().getIdentificador(codLoja);
			FabricaDALEP.getBancoEP().commitTransaction();
			return idf;
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Obtém a instância singleton dessa classe.
	 * 
	 * @return A instância singleton dessa classe.
	 * 
	 * @throws ExcecaoConfiguracaoInvalida 
	 * Configuração inválida encontrada ao tentar obter o componente.
	 */
	public static SpRotinasOperacionais getMyInstance() throws ExcecaoConfiguracaoInvalida
	{
		try
		{
			// Created on the first call from the SP server configuration and returned unchanged
			// afterwards; a configuration read failure is reported by its code as
			// ExcecaoConfiguracaoInvalida.
			if(myInstance == null)
			{
				//Cria o template e obtém a configuração do servidor de nomes
				TemplateConfSpServers template = new TemplateConfSpServers();
				ConfSpServers confSpServers = template.readConfSpServers();
				//Cria a instancia
				myInstance = new SpRotinasOperacionais(confSpServers);
			}
		}
		catch (ExcecaoLocal e)
		{
			CSIDebug.println(e);
			throw new ExcecaoConfiguracaoInvalida(e.getCodigo());
		}
		
		return myInstance;
	}

	/**
	 * Método para inclusao de uma devolucao de mercadoria
	 * 
	 * @param DevolucaoMercadorias devMercadoria
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 *
	 */
	public void inclui(DevolucaoMercadorias devMercadoria) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		// Adds a goods return in its own EP transaction; a duplicate rolls back and rethrows
		// ExcecaoObjetoJaExistente.
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroDevolucaoMercadoria().inclui(devMercadoria);
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Método para incluir uma devolucao de mercadoria a partir de uma transacao venda
	 * 
	 * @param int idefDevMercad
	 * @param String codDevolucao
	 * @param TransacaoVenda transVenda
	 * @param SessaoComponente sessao
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoLocal 
	 *
	 */
	public void incluiDevMercadoriaFromTransVenda(int idefDevMercad, 
												String codDevolucao,
												TransacaoVenda transVenda,
												SessaoComponente sessao) 
								throws ExcecaoErroCAD, ExcecaoObjetoJaExistente, ExcecaoLocal
	{
		// Turns a sale into a goods return: its events are sorted by NSU, each registered item
		// with a product becomes a return item, and the return is saved through inclui.
		ConjuntoEventoTransacao conjEventoTrans = transVenda.getConjuntoEventoTransacoes();
		Enumeration enumerationEventos = conjEventoTrans.elementos();
		
		//Ordena os eventos da transacao
		Object[] itensArray = Procedimentos.toArray(enumerationEventos, conjEventoTrans.tamanho());
		// ComparatorEventoTrans orders by numeric NSU, so 9 comes before 10.
		Arrays.sort(itensArray, new ComparatorEventoTrans());
				
		ListaItensDevolucao listaItensDev = new ListaItensDevolucao();
		//recupera os produtos registrados na transacao venda
		for (int i=0; i < itensArray.length; i++)
		{
			EventoTransacao evTrans = (EventoTransacao) itensArray[i];
			
			//precisa ser instancia de ItemRegistrado
			if(evTrans instanceof ItemRegistrado)
			{
				ItemRegistrado itemReg = (ItemRegistrado)evTrans;
				//se possui um item, recupera o produto
				if(itemReg.getItem() != null && itemReg.getItem().getProduto() != null)
				{
					ItemTransacao itemTrans = itemReg.getItem();
					ProdutoTransacao prodTrans = itemReg.getItem().getProduto();
					ItemDevolucao itemDevolucao = new ItemDevolucao();
					
					itemDevolucao.setCodigoProduto(prodTrans.getCodigoAutomacao());
					itemDevolucao.setDescricaoProduto(prodTrans.getDescricaoCompleta());
					// sequencial is the event's position in the sorted array, so other events
					// leave gaps: events item, payment, item give 0 and 2.
					itemDevolucao.setSequencial(i);
					itemDevolucao.setStatus(itemReg.getStatus());
					itemDevolucao.setValorUnitario(itemTrans.getPrecoPraticado());
					itemDevolucao.setValorTotal(itemTrans.getValorTotal());
					itemDevolucao.setQuantidade(itemTrans.getQuantidade());
										
					listaItensDev.inclui(itemDevolucao);
				}
			}
		}
		
		// The requesting user's key is passed twice, a new Data is the return date, and store, PDV
		// and coupon total come from the sale.
		DevolucaoMercadorias devMercadorias = new DevolucaoMercadorias(sessao.getChaveUsuario(),
														 codDevolucao, 
														 new Data(), 
														 transVenda.getCodigoLoja(),
														 false,
														 false, 
														 listaItensDev,
														 idefDevMercad,
														 transVenda.getNumeroPDV(),
														 "10", 
														 sessao.getChaveUsuario(),
														 transVenda.getValorTotalCupom());
		// The sale key is linked so the return can be traced to its sale.
		devMercadorias.setChaveTransVenda((ChaveTransacao)transVenda.getChave());
		inclui(devMercadorias);						
	}

	private ConjuntoTotalOperacao geraTotaisOperacao(String loja, String pdv, Data data, int nsuIni, int nsuFim, CSIBigDecimal fTroco) throws ExcecaoErroCAD, ExcecaoLocal
    	{
    	// Collects operation totals for one PDV NSU range: fiscal sale, non-fiscal sale, then one
    	// entry per payment operation type; any failure becomes ExcecaoLocal ERRO_GERACAO_FECHTOS.
    	CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - INICIO");
        TotalOperacao totVCF, totVCNF;
        ConjuntoTotalOperacao totsPagto;
        ConjuntoTotalOperacao cj = new ConjuntoTotalOperacao();
        try
        {
            // The float is added to the fiscal total later, in geraTransacaoFechamentoX.
            totVCF = geraTotalOperacaoVenda(loja, pdv, data, nsuIni, nsuFim, "VENDA_CUPOM_FISCAL", fTroco);
            cj.inclui(totVCF);
 
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - gerou total operação VCF");
            totVCNF = geraTotalOperacaoVenda(loja, pdv, data, nsuIni, nsuFim, "VENDA_CUPOM_NAO_FISCAL", fTroco);
            cj.inclui(totVCNF);
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - gerou total operação VCNF");
 
            totsPagto = geraTotaisOperacaoPagto(loja, pdv, data, nsuIni, nsuFim);
            for (Enumeration enumeration = totsPagto.elementos(); enumeration.hasMoreElements();)
            {
                TotalOperacao totPagto = (TotalOperacao) enumeration.nextElement();
                cj.inclui(totPagto);
            }
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - gerou total operação pagamento");
        }
        catch (Exception e)
        {
            throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
        }
        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - FIM ");
        return cj;
    }

	private ConjuntoTotalOperacao geraTotaisOperacaoPagto(String loja, String pdv, Data data, int nsuIni, int nsuFim) throws ExcecaoErroCAD, ExcecaoLocal
	{
		// Builds payment totals by operation type from three queries: payment rows add,
		// cancellation rows subtract, and change rows subtract from the default-currency total of
		// their form.
		CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - INICIO");
		ConjuntoTotalOperacao cjTot = new ConjuntoTotalOperacao();
		
		try 
		{
			//totais dos planos de pagamento para pagamentos associados a transacao de venda.
			ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaTotaisTransPagamento(loja, pdv, data, nsuIni, nsuFim);
			ConjuntoTotalRecebimento cjTotR;
			int tipoInfPagto, codForma, qtde, tipoInfPagtoAnt=0, i;
			String idForma, codMoeda, tipoOperacao = "";
			CSIBigDecimal valorB, valorBMoedaUtil;
			QueryLineLigth linhaQuery;
			TotalOperacao totOper = null;
			TotalRecebimento totR;
			cjTotR = new ConjuntoTotalRecebimento();
	
			// Consecutive rows with the same tipoInfPagto accumulate in one TotalOperacao; a
			// different value closes the current one into cjTot and starts another, with coupon
			// counts from buscaNumCuponsPagto. Example: types 3, 3, 5 yield two operations.
			for (i = 0; i < resQuery.getQtdeLines(); i++)
			{
				linhaQuery = resQuery.getLine(i);
	
				// Column 0 is parsed outside the inner try, so a non-numeric type aborts the whole
				// method as ERRO_GERACAO_FECHTOS.
				tipoInfPagto = Integer.parseInt((String) linhaQuery.getElemento(0));
				try
				{
					// A type with no operation mapping throws ExcecaoTipoOperacaoInvalido, and its
					// row is skipped.
					tipoOperacao = InformacoesPagamento.buscaTipoOperacaoParaPagto(tipoInfPagto);
					if (tipoInfPagto != tipoInfPagtoAnt)
					{
						if (totOper != null)
						{
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - tipoOperacao = " + tipoOperacao);
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getTipoDeOperacao() = " + totOper.getTipoDeOperacao());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroCupons() = " + totOper.getNumeroCupons());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroCuponsCancelados() = " + totOper.getNumeroCuponsCancelados());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroItens() = " + totOper.getNumeroItens());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroItensCancelados() = " + totOper.getNumeroItensCancelados());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getTotaisRecebimentos().tamanho() = " + totOper.getTotaisRecebimentos().tamanho());
							cjTot.inclui(totOper);
						}
							
						totOper = new TotalOperacao(tipoOperacao);
						cjTotR = totOper.getTotaisRecebimentos();
						tipoInfPagtoAnt = tipoInfPagto;
						ResultQueryLight resQuery1 = FabricaDALEP.getCadastroTransacoes().buscaNumCuponsPagto(loja, pdv, data, nsuIni, nsuFim, tipoInfPagto + "");
						if (resQuery1.getQtdeLines() > 0)
						{
							QueryLineLigth linhaQuery2 = resQuery1.getLine(0);
							totOper.setNumeroCupons(Integer.parseInt((String) linhaQuery2.getElemento(0)));
							totOper.setNumeroCuponsCancelados(Integer.parseInt((String) linhaQuery2.getElemento(1)));
						}
					}
	
					codForma = Integer.parseInt((String) linhaQuery.getElemento(1));
					idForma = (String) linhaQuery.getElemento(2);
					codMoeda = (String) linhaQuery.getElemento(3);
					//valor e valor na moeda utilizada
					valorB = (CSIBigDecimal) linhaQuery.getElemento(4);
					valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(5);
					
					// Discounts and surcharges (columns 6 and 7) accumulate on the operation;
					// amounts and counts accumulate per form and currency.
					totOper.setValorDescontos(totOper.getValorDescontos().add((CSIBigDecimal) linhaQuery.getElemento(6)));
					totOper.setValorEncargos(totOper.getValorEncargos().add((CSIBigDecimal) linhaQuery.getElemento(7)));
					qtde = Integer.parseInt((String) linhaQuery.getElemento(8));
	
					totR = cjTotR.buscaOtimizada(new ChaveInteira(codForma), codMoeda);
					totR.setQuantidade(totR.getQuantidade() + qtde);
					totR.setValor(totR.getValor().add(valorB));
					totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().add(valorBMoedaUtil));
					totR.setIDForma(idForma);
					totOper.atualizaTotalRecebimento(totR);
				}
				catch (ExcecaoTipoOperacaoInvalido ex)
				{
				}
			}		
			
			// The last operation built by the loop is added here when its type is not already in
			// cjTot.
			if (!cjTot.consulta(new ChaveString(tipoOperacao)) && totOper != null)
			{
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - ultimo tipo de operacao");
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - tipoOperacao = " + tipoOperacao);
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getTipoDeOperacao() = " + totOper.getTipoDeOperacao());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroCupons() = " + totOper.getNumeroCupons());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroCuponsCancelados() = " + totOper.getNumeroCuponsCancelados());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroItens() = " + totOper.getNumeroItens());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroItensCancelados() = " + totOper.getNumeroItensCancelados());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getTotaisRecebimentos().tamanho() = " + totOper.getTotaisRecebimentos().tamanho());
				cjTot.inclui(totOper);
			}
					
			//tratamento de totais das transacoes de cancelamento para tipo de operacao
			resQuery = FabricaDALEP.getCadastroTransacoes().buscaTotaisTransCancelamento(loja, pdv, data, nsuIni, nsuFim);
	
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - buscou totais trans cancelamento");
			for (i = 0; i < resQuery.getQtdeLines(); i++)
			{
				linhaQuery = resQuery.getLine(i);
	
				tipoInfPagto = Integer.parseInt((String) linhaQuery.getElemento(0));
				try
				{
					tipoOperacao = InformacoesPagamento.buscaTipoOperacaoParaPagto(tipoInfPagto);
					// Cancellation rows are matched to the operation of their type and subtract
					// amounts, counts, discounts and surcharges.
					totOper = cjTot.buscaOtimizada(new ChaveString(tipoOperacao));
					cjTotR = totOper.getTotaisRecebimentos();
	
					codForma = Integer.parseInt((String) linhaQuery.getElemento(1));
					idForma = (String) linhaQuery.getElemento(2);
					codMoeda = (String) linhaQuery.getElemento(3);
					valorB = (CSIBigDecimal) linhaQuery.getElemento(4);
					valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(5);
	
					totOper.setValorDescontos(totOper.getValorDescontos().subtract((CSIBigDecimal) linhaQuery.getElemento(6)));
					totOper.setValorEncargos(totOper.getValorEncargos().subtract((CSIBigDecimal) linhaQuery.getElemento(7)));
					qtde = Integer.parseInt((String) linhaQuery.getElemento(8));
	
					totR = cjTotR.buscaOtimizada(new ChaveInteira(codForma), codMoeda);
					totR.setQuantidade(totR.getQuantidade() - qtde);
					totR.setValor(totR.getValor().subtract(valorB));
					totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().subtract(valorBMoedaUtil));
					totR.setIDForma(idForma);
					totOper.atualizaTotalRecebimento(totR);
				}
				catch (ExcecaoTipoOperacaoInvalido ex)
				{
				}
			}			
			
			//buscando totais troco pagtos
			resQuery = FabricaDALEP.getCadastroTransacoes().buscaValorTotalTrocoPagtos(loja, pdv, data, nsuIni, nsuFim);
	
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - buscou totais troco pagtos");
			for (i = 0; i < resQuery.getQtdeLines(); i++)
			{
				linhaQuery = resQuery.getLine(i);
				tipoInfPagto = Integer.parseInt((String) linhaQuery.getElemento(0));
				try
				{
					tipoOperacao = InformacoesPagamento.buscaTipoOperacaoParaPagto(tipoInfPagto);
					totOper = cjTot.buscaOtimizada(new ChaveString(tipoOperacao));
					cjTotR = totOper.getTotaisRecebimentos();
	
					codForma = Integer.parseInt((String) linhaQuery.getElemento(1));
					CSIBigDecimal valorTroco = (CSIBigDecimal)linhaQuery.getElemento(2);
					// Only positive change is subtracted, from both value fields of the form in
					// the default currency.
					if (valorTroco.greater(CSIBigDecimal.getZero()))
					{
	                    // Desconta o troco do total recebido na moeda padrao
						totR = cjTotR.buscaOtimizada(new ChaveInteira(codForma), Moeda.COD_MOEDA_PADRAO);
						totR.setValor(totR.getValor().subtract(valorTroco));
						totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().subtract(valorTroco));
						totOper.atualizaTotalRecebimento(totR);
					}
				}
				catch (ExcecaoTipoOperacaoInvalido ex)
				{
				}
			}
		}
		catch (Exception e)
		{
			throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
		}
		return cjTot;
	}	

    /* 
     * Classe Interna que define rotina de comparacao para 
     * a ordenação dos eventos da transacao 
     */
    class ComparatorEventoTrans implements Comparator 
    {
 
        public int compare(Object evento1, Object evento2) 
        {
            // Both NSUs must be numeric strings, or parseInt throws NumberFormatException out of
            // the sort.
            int v1 = Integer.parseInt(((EventoTransacao)evento1).getNsu());
            int v2 = Integer.parseInt(((EventoTransacao)evento2).getNsu());
            if (v1 < v2) 
            {
                return -1;
            } 
            else if (v1 == v2) 
            {
                return 0;
            } 
            else 
            {
                return 1;
            }
        }                       
 
        public boolean equals(EventoTransacao eventoTrans) 
        {
            //utilizar equals padrao
            return this.equals((Object)eventoTrans);
        }
    }

    /**
     * gera o conjunto de totais por autorizadora.<BR>
     * @param loja string loja
     * @param envolvidos string envolvidos
     * @param data Data
     * @param nsuIni int
     * @param nsuFim int
     * @return ConjuntoTotalPorAutorizadora
     * @throws ExcecaoErroCAD ExcecaoErroCAD
     * @throws ExcecaoLocal ExcecaoLocal
     */
    private ConjuntoTotalPorAutorizadora geraTotaisPorAutorizadora(String loja, String envolvidos, Data data, int nsuIni,
                                                                  int nsuFim) 
            throws ExcecaoErroCAD, ExcecaoLocal {
        // Sums card amounts per authorizer code, name and TEF receipt type for the NSU range; rows
        // with the same triple accumulate in one TotalPorAutorizadora.
        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - INICIO");
        
        ConjuntoTotalPorAutorizadora cjTot = new ConjuntoTotalPorAutorizadora();
        
        try {
            ResultQueryLight resQuery1 = FabricaDALEP.getCadastroTransacoes().buscaTotaisPorAutorizadora(loja, envolvidos, 
                                                    data, nsuIni, nsuFim);
            for (int i = 0; i < resQuery1.getQtdeLines(); i++) {
                QueryLineLigth linhaQuery = resQuery1.getLine(i);
                
                String codAut = (String) linhaQuery.getElemento(0);
                String nomeAut = (String) linhaQuery.getElemento(1);
                int tipoRecTEF = Integer.parseInt((String) linhaQuery.getElemento(2));
                int codForma = Integer.parseInt((String) linhaQuery.getElemento(3));
                // Amounts come from columns 5 and 6; column 4 is not read.
                CSIBigDecimal valorB = (CSIBigDecimal) linhaQuery.getElemento(5);
                CSIBigDecimal valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(6);

                TotalPorAutorizadora tot = 
                	cjTot.buscaOtimizada(codAut,nomeAut,tipoRecTEF);
                // The associated form is overwritten by each row, so the last row of a triple
                // decides it.
                tot.setFormaAssociada(new ChaveInteira(codForma));
                tot.setValor(tot.getValor().add(valorB));
                tot.setValorMoedaUtilizada(tot.getValorMoedaUtilizada().add(valorBMoedaUtil));
                // An existing total is updated; when atualizaElemento does not find it, it is
                // inserted.
                try {
                    cjTot.atualizaElemento(tot);
                } catch (ExcecaoObjetoInexistente ex) {
                    cjTot.inclui(tot);
                }

                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getCodigoAutorizadora()" + 
                               tot.getCodigoAutorizadora());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getFormaAssociada()" + 
                               tot.getFormaAssociada());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getFormaTEF()" + 
                               tot.getFormaTEF());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getNomeAutorizadora()" + 
                               tot.getNomeAutorizadora());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getValor()" + 
                               tot.getValor());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPorAutorizadora - tot.getValorMoedaUtilizada()" + 
                               tot.getValorMoedaUtilizada());
            }
        } catch (Exception e) {
            throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
        }
        return cjTot;
    }

    /**
     * gera total de operacão de venda.<BR>
     * @param loja String loja
     * @param envolvidos String envolvidos
     * @param data Data
     * @param nsuIni int
     * @param nsuFim int
     * @param tipoOperacao string
     * @return TotalOperacao
     * @throws ExcecaoErroCAD ExcecaoErroCAD
     * @throws ExcecaoLocal ExcecaoLocal
     * @param fTroco fundo de troco
     */
    private TotalOperacao geraTotalOperacaoVenda(String loja, String envolvidos, Data data, int nsuIni,
                                          int nsuFim, String tipoOperacao, CSIBigDecimal fTroco) 
            throws ExcecaoErroCAD, ExcecaoLocal {
        // Builds one sale operation total, fiscal or non-fiscal, for a PDV NSU range: receipts add
        // per form and currency, cancelled sales with receipts subtract, change subtracts from
        // form 1 in the default currency, then item and coupon counts are set.
        CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - INICIO - " + tipoOperacao);
        TotalOperacao tot = null;
        try {
            tot = new TotalOperacao(tipoOperacao);

            // obtem totais de tenders
            String tipoCupom = "fiscal";
            // The operation type selects the coupon filter, fiscal or não-fiscal, passed to every
            // query.
            if(tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL"))
                tipoCupom = "não-fiscal";
            
            ResultQueryLight resQuery1 = FabricaDALEP.getCadastroTransacoes().buscaTotaisRecebEmVenda(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            ConjuntoTotalRecebimento cjTotR = new ConjuntoTotalRecebimento();
            
            CSIBigDecimal totDesc = CSIBigDecimal.getZero();
            CSIBigDecimal totEnc = CSIBigDecimal.getZero();
            
            for (int i = 0; i < resQuery1.getQtdeLines(); i++) {
                CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisRecebEmVenda[" + i + "]");
                QueryLineLigth linhaQuery = resQuery1.getLine(i);
                
                int codForma = Integer.parseInt((String) linhaQuery.getElemento(0));
                String idForma = (String) linhaQuery.getElemento(1);
                String codMoeda = (String) linhaQuery.getElemento(2);
                CSIBigDecimal valorB = (CSIBigDecimal) linhaQuery.getElemento(3);
                CSIBigDecimal valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(4);
                totDesc = totDesc.add((CSIBigDecimal) linhaQuery.getElemento(5));
                totEnc = totEnc.add((CSIBigDecimal) linhaQuery.getElemento(6));
                int qtde = Integer.parseInt((String) linhaQuery.getElemento(7));
                
                CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisRecebEmVenda - chave = " + 
                               codForma + codMoeda);
                TotalRecebimento totR = cjTotR.buscaOtimizada(new ChaveInteira(codForma),codMoeda);
                totR.setQuantidade(totR.getQuantidade() + qtde);
                totR.setValor(totR.getValor().add(valorB));
                totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().add(valorBMoedaUtil));
                totR.setIDForma(idForma);
                try {
                    cjTotR.atualizaElemento(totR);
                } catch (ExcecaoObjetoInexistente ex) {
                    cjTotR.inclui(totR);
                }
            }
            
            // obtem valor das transacoes canceladas que possuiam tenders
            ResultQueryLight resQuery2 = FabricaDALEP.getCadastroTransacoes().buscaTotaisTransCancComReceb(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            for (int i = 0; i < resQuery2.getQtdeLines(); i++) {
                CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisTransCancComReceb[" + i + "]");
                QueryLineLigth linhaQuery = resQuery2.getLine(i);
                
                int codForma = Integer.parseInt((String) linhaQuery.getElemento(0));
                String idForma = (String) linhaQuery.getElemento(1);
                String codMoeda = (String) linhaQuery.getElemento(2);
                CSIBigDecimal valorB = (CSIBigDecimal) linhaQuery.getElemento(3);
                CSIBigDecimal valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(4);
                totDesc = totDesc.subtract((CSIBigDecimal) linhaQuery.getElemento(5));
                totEnc = totEnc.subtract((CSIBigDecimal) linhaQuery.getElemento(6));
                int qtde = Integer.parseInt((String) linhaQuery.getElemento(7));
                
                TotalRecebimento totR = 
                	cjTotR.buscaOtimizada(new ChaveInteira(codForma),codMoeda);
                totR.setQuantidade(totR.getQuantidade() - qtde);
                totR.setValor(totR.getValor().subtract(valorB));
                totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().subtract(valorBMoedaUtil));
                totR.setIDForma(idForma);
                try {
                    cjTotR.atualizaElemento(totR);
                } catch (ExcecaoObjetoInexistente ex) {
                    cjTotR.inclui(totR);
                }
            }
            
            // obtem valor total de troco das vendas
            CSIBigDecimal valorTotalTroco = FabricaDALEP.getCadastroTransacoes().buscaValorTotalTrocoVendas(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            // Only positive change is taken off form 1.
            if (valorTotalTroco.greater(CSIBigDecimal.getZero())) {
                TotalRecebimento totR = cjTotR.buscaOtimizada(new ChaveInteira(1),Moeda.COD_MOEDA_PADRAO);
                totR.setValor(totR.getValor().subtract(valorTotalTroco));
                totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().subtract(valorTotalTroco));
                try {
                    cjTotR.atualizaElemento(totR);
                } catch (ExcecaoObjetoInexistente ex) {
                    cjTotR.inclui(totR);
                }
            }
            
            // obtem valor total dos itens cancelados
            // obtem numero total de itens (incluindo os cancelados)
            ResultQueryLight resQuery4 = FabricaDALEP.getCadastroTransacoes().buscaTotaisEQtdesItensVenda(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            // Row 0 of each count query is read without checking, so those queries must return a
            // row.
            QueryLineLigth linhaQuery = resQuery4.getLine(0);
            CSIBigDecimal vItCanc = (CSIBigDecimal) linhaQuery.getElemento(0);
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.vItCanc = " + 
                           vItCanc);
            int nItCanc = Integer.parseInt((String) linhaQuery.getElemento(1));
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.nItCanc = " + 
                           nItCanc);
            int nItens = Integer.parseInt((String) linhaQuery.getElemento(2));
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.nItens = " + 
                           nItens);
            
            ResultQueryLight resQuery5 = FabricaDALEP.getCadastroTransacoes().buscaNumCuponsVenda(
                                                    loja, envolvidos, data, nsuIni, nsuFim, tipoCupom);
            linhaQuery = resQuery5.getLine(0);
            int numeroCupons = Integer.parseInt((String) linhaQuery.getElemento(0));
            int nCupCanc = Integer.parseInt((String) linhaQuery.getElemento(1));
            int nCupCancComReceb = Integer.parseInt((String) linhaQuery.getElemento(2));
        
            // Coupons exclude cancelled ones without receipts. Example: 100 coupons, 5 cancelled,
            // 2 of them with receipts give 100 - (5 - 2) = 97.
            tot.setNumeroCupons(numeroCupons - (nCupCanc - nCupCancComReceb));
            tot.setNumeroCuponsCancelados(nCupCanc);
            tot.setNumeroItensCancelados(nItCanc);
            tot.setNumeroItens(nItens);
            tot.setValorDescontos(totDesc);
            tot.setValorEncargos(totEnc);
            tot.setValorItensCancelados(vItCanc);
            tot.setConjuntoTotalRecebimento(cjTotR);
            
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.numeroCupons = " + 
                           numeroCupons);
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.numeroCuponsCancelados = " + 
                           nCupCanc);
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.totDesc = " + 
                           totDesc);
            CSIDebug.println("SpRotinasOperacionais :: geraTotalOperacaoVenda - buscaTotaisEQtdesItensVenda.totEnc = " + 
                           totEnc);
        } catch (Exception e) {
            throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
        }
        return tot;
    }

    /**
     * gera transacao de fechamento de retaguarda com relacao a operadores.<BR>
     * @param loja string loja
     * @param envolvidos string envolvidos
     * @param data data
     * @param nsuIni int
     * @param nsuFim int
     * @param oper string
     * @param fTroco fundo de troco
     * @return String
     * @throws ExcecaoErroCAD ExcecaoErroCAD
     * @throws ExcecaoLocal ExcecaoLocal
     */
    private String geraTransacaoFechamentoX(String loja, String envolvidos, Data data, int nsuIni,
            int nsuFim, String oper, CSIBigDecimal fTroco) throws ExcecaoErroCAD, ExcecaoLocal {
        
        // Builds and stores one operator closing (X) for an NSU range: operation totals,
        // withdrawal totals, authorizer totals, the float, client count and cancelled value, saved
        // as a TransSaidaOperadorAnalitica under the next identifier; returns the new number as
        // text.
        CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - INICIO");
        String nsu = "";
        try {
            TotalOperador totOper = new TotalOperador(oper);
            totOper.setFundoTroco(fTroco);
            totOper.setPrimeiraEntrada(true);
            ConjuntoTotalOperacao cjTotOper = geraTotaisOperacao(loja, envolvidos, data, nsuIni, nsuFim, fTroco);
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - gerou totais operação");

            // obtem totais de sangria e ressuprimento                
            ConjuntoTotalRecebimento cjTotSR = new ConjuntoTotalRecebimento();
            ResultQueryLight resQuery1 =
                    FabricaDALEP.getCadastroTransacoes().buscaTotaisTransSangriaRessuprimento(loja,
                                                                                              envolvidos,
                                                                                              data,
                                                                                              nsuIni,
                                                                                              nsuFim);
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - buscou totais sangria");
            for (int i = 0; i < resQuery1.getQtdeLines(); i++) {
                QueryLineLigth linhaQuery = resQuery1.getLine(i);
                String tipoOper = (String) linhaQuery.getElemento(0);
                CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - tipoOper = " + tipoOper);
                int codForma = Integer.parseInt((String) linhaQuery.getElemento(1));
                String idForma = (String) linhaQuery.getElemento(2);
                String codMoeda = (String) linhaQuery.getElemento(3);
                CSIBigDecimal valorB = (CSIBigDecimal) linhaQuery.getElemento(4);
                CSIBigDecimal valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(5);
                int qtde = Integer.parseInt((String) linhaQuery.getElemento(6));
                // Sangria rows accumulate in their own set; Ressuprimento rows are added to the
                // fiscal sale totals of their form and to the operator float; other types are
                // ignored.
                if (tipoOper != null)
                    if (tipoOper.trim().equals("Sangria")) {
                        CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - vai somar nos totais de sangria");
                        TotalRecebimento totSR = cjTotSR.buscaOtimizada(new ChaveInteira(codForma),
                                                                        codMoeda);
                        totSR.setValor(totSR.getValor().add(valorB));
                        totSR.setValorMoedaUtilizada(totSR.getValorMoedaUtilizada().add(valorBMoedaUtil));
                        totSR.setIDForma(idForma);
                        totSR.setQuantidade(totSR.getQuantidade() + qtde);
                        try {
                            cjTotSR.atualizaElemento(totSR);
                        } catch (ExcecaoObjetoInexistente ex) {
                            cjTotSR.inclui(totSR);
                        }
                    } else if (tipoOper.trim().equals("Ressuprimento")) {
                        CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - vai somar nos totais de ressuprimento");
                        TotalOperacao totOp = cjTotOper.buscaOtimizada(new ChaveString(
                                                                                    "VENDA_CUPOM_FISCAL"));
                        TotalRecebimento totR = totOp.buscaOtimizadaTotalRecebimento(new ChaveInteira(
                                                                                                      codForma),
                                                                                     codMoeda);
                        totR.setValor(totR.getValor().add(valorB));
                        totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().add(valorBMoedaUtil));
                        totR.setIDForma(idForma);
                        totR.setQuantidade(totR.getQuantidade() + qtde);
                        totOp.atualizaTotalRecebimento(totR);
                        totOper.atualizaTotalOperacao(totOp);
                        totOper.setFundoTroco(totOper.getFundoTroco().add(valorB));
                    }
            }
            totOper.setTotaisSangrias(cjTotSR);
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - gerou totais sangria");
            
            // obtem totais de autorizadoras
            ConjuntoTotalPorAutorizadora totPorAutoriz = geraTotaisPorAutorizadora(loja,
                                                                                   envolvidos,
                                                                                   data,
                                                                                   nsuIni,
                                                                                   nsuFim);
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - gerou totais autoriz");
            
            // acrescenta o fundo de troco ao total em moeda nacional
            TotalOperacao tOperacao = cjTotOper.buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));
            TotalRecebimento tReceb = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),
                                                                               Moeda.COD_MOEDA_PADRAO);
            tReceb.setValor(tReceb.getValor().add(fTroco));
            tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(fTroco));
            tOperacao.atualizaTotalRecebimento(tReceb);
            
            totOper.setTotaisOperacoes(cjTotOper);
            int totalClientes = 0;
            CSIBigDecimal valCanc = CSIBigDecimal.getZero();
            Enumeration elementos = cjTotOper.elementos();
            // Clients are the sum of coupon counts over all operations; the cancelled value starts
            // from cancelled items and then adds cancelled fiscal and non-fiscal coupons.
            while (elementos.hasMoreElements()) {
                TotalOperacao totOperacao = (TotalOperacao) elementos.nextElement();
                totalClientes += totOperacao.getNumeroCupons();
                valCanc = valCanc.add(totOperacao.getValorItensCancelados());
            }
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - val itens canc = " + valCanc);            
            // inclui os cupons cancelados
            valCanc = valCanc.add(FabricaDALEP.getCadastroTransacoes().buscaValorTotalCuponsCanc(
                                                                    loja, envolvidos, data, nsuIni, nsuFim, "fiscal"));
            // inclui os cupons não-fiscais cancelados
            valCanc = valCanc.add(FabricaDALEP.getCadastroTransacoes().buscaValorTotalCuponsCanc(
                                                                    loja, envolvidos, data, nsuIni, nsuFim, "não-fiscal"));
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - val itens canc + valor cupons canc = "+valCanc);            

            // The next number is the current identifier for this store, PDV and date plus one.
            int numTrans = FabricaDALEP.getCadastroTransacoes().buscaIdentificador(loja, data, envolvidos) + 1;
            TransSaidaOperadorAnalitica trans = new TransSaidaOperadorAnalitica(numTrans, envolvidos, data,
                                                                                new ChaveString(oper), totalClientes,
                                                                                totOper, loja,totPorAutoriz,
                                                                                CSIBigDecimal.getZero(), 
                                                                                CSIBigDecimal.getZero(),valCanc);
            trans.setNumeroCupom(numTrans);
            trans.setUsuarioAutorizacao(new ChaveString(oper));
            trans.setTotalClientes(totalClientes);
            trans.setValCancelamentosOperador(valCanc);

            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - chave = "+trans.getChaveString());            
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - totalClientes = "+trans.getTotalClientes());
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - val cancelamentos = "+trans.getValCancelamentosOperador());

            FabricaDALEP.getCadastroTransacoes().inclui(trans);
            nsu = numTrans + "";
        } catch (Exception e) {
            CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - erro na geração da transação");
            e.printStackTrace();
            throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
        }
        CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoX - gerou transação " + nsu);
        return nsu;
    }

	/**
	 * Gera transação de fechamento Z.
	 * @param loja  Código da loja que está executando a gravação da transação
	 * @param pdv Número do pdv correspondente ao PDV
	 * @param data Data referente ao movimento das transações
	 * @throws ExcecaoErroCAD 
	 * @throws ExcecaoLocal 
	 */
	private String geraTransacaoFechamentoZ(String loja, String pdv, Data data) throws ExcecaoErroCAD, ExcecaoLocal {
		// Builds and stores the daily Z closing of a PDV from its stored X closings (type 25), tax
		// totals and sale totals over all NSUs.
		CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - INICIO");
		String nsu = "";
		CSIBigDecimal fundo_troco = CSIBigDecimal.getZero();
		int totalClientes = 0;
		CSIBigDecimal totValCancDia = CSIBigDecimal.getZero();
		CSIBigDecimal totValDescDia = CSIBigDecimal.getZero();
		int qtdeCancDia = 0;
		CSIBigDecimal vendaBruta = CSIBigDecimal.getZero();
		DadosFiscais dadosFiscais = new DadosFiscais();
		ConjuntoTotalImposto cjTotImposto = new ConjuntoTotalImposto();
		TotalDia totalDia = new TotalDia();
		
		/** Totais do dia */
		ConjuntoTotalOperador cjTotOperador = new ConjuntoTotalOperador();
		try {
			Vector transFX = (Vector)FabricaDALEP.getCadastroTransacoes().buscaTransacoesComponenteTipo(loja, data, pdv, 25);
			Enumeration e = transFX.elements();
			//Variavel para ajudar a recuperar os totais por operador
			int diferenciador = 0;
			// Each X closing adds its float and clients and enters cjTotOperador under an
			// increasing index; its fiscal sale total, when present, supplies cancelled item value
			// and cancelled coupon count.
			while (e.hasMoreElements()) {
				TransSaidaOperador trFX = (TransSaidaOperador) e.nextElement();
				fundo_troco = fundo_troco.add(trFX.getTotalOperador().getFundoTroco());
				totalClientes += trFX.getTotalClientes();
				cjTotOperador.inclui(trFX.getTotalOperador(), diferenciador++);
				ConjuntoTotalOperacao cjTotOperacoes = trFX.getTotalOperador().getTotaisOperacoes();
				try {
					TotalOperacao totOper = cjTotOperacoes.busca(new ChaveString("VENDA_CUPOM_FISCAL"));
					totValCancDia = totValCancDia.add(totOper.getValorItensCancelados());
					qtdeCancDia += totOper.getNumeroCuponsCancelados();
				} catch (ExcecaoObjetoInexistente exoi) {
					//qdo nao encontra não faz nada.
				}
			}
			cjTotImposto = FabricaDALEP.getCadastroTransacoes().buscaTotaisImposto(loja, data, pdv);
			totalDia.setTotaisFidelizacao(cjTotOperador.getTotalFidelizacoes());
			totalDia.setTotaisOperacoes(cjTotOperador.getTotalOperacoes());
			totalDia.setTotaisSangria(cjTotOperador.getTotalSangrias());
			totalDia.setTotaisImposto(cjTotImposto);
			
			// NSU range 1 to Integer.MAX_VALUE covers the whole day.
			totValDescDia = FabricaDALEP.getCadastroTransacoes().buscaValorTotalDescontoVendas(loja, pdv, data, 1, Integer.MAX_VALUE, "fiscal");
			vendaBruta = FabricaDALEP.getCadastroTransacoes().buscaValorTotalVendas(loja, pdv, data, 1, Integer.MAX_VALUE, "fiscal");
			
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - vendaBruta antes de somar it, canc e desc = " + vendaBruta);

			// Gross sale adds back cancelled items and discounts. Example: sales 1000, cancelled
			// items 50 and discounts 20 give 1070; cancelled coupons of 30 then raise the
			// cancelled total to 80 without changing the gross sale.
			vendaBruta = vendaBruta.add(totValCancDia).add(totValDescDia);
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - vendaBruta depois de somar it, canc e desc = " + vendaBruta);

			CSIBigDecimal valCuponsCanc = FabricaDALEP.getCadastroTransacoes().buscaValorTotalCuponsCanc(loja, pdv, data, 1, Integer.MAX_VALUE, "fiscal");
			totValCancDia = totValCancDia.add(valCuponsCanc);
			dadosFiscais.setCancelamentosDia(qtdeCancDia);
			dadosFiscais.setTotalValorCancelado(totValCancDia);
			dadosFiscais.setTotalValorDescontoDia(totValDescDia);
			dadosFiscais.setVendaBruta(vendaBruta);
			// Coupon start and end fields are set empty.
			dadosFiscais.setCupomFinalDia("");
			dadosFiscais.setCupomInicioDia("");
			
			// Identifier plus one, as for X closings.
			int numTrans = FabricaDALEP.getCadastroTransacoes().buscaIdentificador(loja, data, pdv);
			numTrans++; //Gerador
			
			/** Cria objeto */
			TransFechamentoZ trans = new TransFechamentoZ(numTrans, pdv, data, totalClientes, totalDia, dadosFiscais, fundo_troco, loja);
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - chave = " + trans.getChaveString());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - cancelamentosDia = " + trans.getDadosFiscais().getCancelamentosDia());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totalValorCancelado = " + trans.getDadosFiscais().getTotalValorCancelado());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totalValorDescontoDia = " + trans.getDadosFiscais().getTotalValorDescontoDia());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - vendaBruta = " + trans.getDadosFiscais().getVendaBruta());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - fundoTroco = " + trans.getFundoTroco());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totalClientes = " + trans.getTotalClientes());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totaisOperacoes.tamanho = " + trans.getTotalDia().getTotaisOperacoes().tamanho());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totaisSangria.tamanho = " + trans.getTotalDia().getTotaisSangria().tamanho());			
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totaisImposto.tamanho = " + trans.getTotalDia().getTotaisImposto().tamanho());
			
			FabricaDALEP.getCadastroTransacoes().inclui(trans);
			//Gera identificador da transação
			nsu = numTrans + "";
		} catch (Exception e) {
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - erro na geração da transação");
			e.printStackTrace();
			throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
		}
		CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - gerou transação " + nsu);
		return nsu;
	}

	/**
	 *  Método responsávei por gerar as transações de fechamento X e Z.
	 * @param loja Código da loja que irá executar a gravação
	 * @param pdv Número do pdv para o qual devem ser gerados os fechamentos X
	 * @param data Data para a qual devem ser gerados os fechamentos
	 * @param geraX Indica se deve gerar fechamento X 
	 * @param geraZ Indica se deve gerar fechamento Z 
	 * @return Array de String onde o elemento de índice 0 é referente ao nsu do fechamento Z e os demais aos nsus dos fechamentos X
	 * @throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException 
	 */
	public String[] geraTransacoesFechamento(String loja, String pdv, Data data, boolean geraX, boolean geraZ) 
			throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		
		// Generates missing X closings for a PDV and day and, when geraZ, the Z closing; returns
		// NSUs with index 0 for Z and 1 onward for X. With both flags false nothing is generated
		// and null is returned.
		String[] nsus = null;
		
		CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - INICIO");
		try {
			// Either flag enters this block, so pending X closings are also built when only geraZ
			// is true.
			if (geraX || geraZ) {
				/** Verifica quais são as transações para as quais deve ser gerado fechamento X */
				ResultQueryLight resQuery1 = FabricaDALEP.getCadastroTransacoes().buscaNsusEntradaOperador(loja, pdv, data); 
				Vector resQuery2 = (Vector) FabricaDALEP.getCadastroTransacoes().buscaNsusSaidaOperador(loja, pdv, data); 
	
				// With no more entries than exits there is nothing pending for X, and without
				// geraZ that is an error.
				if (resQuery2.size() >= resQuery1.getQtdeLines() && geraZ == false) {
					throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_TRANSACOES_JA_GERADAS"));
				}
				//Posicao 0 reservada ao nsu do fechamento Z
				nsus = new String[1];
				
				if (resQuery2.size() < resQuery1.getQtdeLines()) {
					Vector nsuIni = new Vector();
					Vector nsuFim = new Vector();
					Vector opers = new Vector();
					Vector fTroco = new Vector();
					int qtde = 0;
					// Each operator entry spans from its NSU to the next entry's NSU, the last one
					// to Integer.MAX_VALUE; an exit NSU strictly inside a span marks that entry
					// closed. Example: entries 10, 50, 90 and exit 30 close the first, so X
					// closings are built for 50 to 90 and 90 onward.
					for (int i = 0; i < resQuery1.getQtdeLines(); i ++) {
						QueryLineLigth linhaQuery = resQuery1.getLine(i);
						String nsuEntIni = (String) linhaQuery.getElemento(0);
						String oper = (String) linhaQuery.getElemento(1);
						CSIBigDecimal fundoTroco = (CSIBigDecimal) linhaQuery.getElemento(2);
						String nsuEntFim = "";
						if (i+1 < resQuery1.getQtdeLines()) {
							nsuEntFim =  (String) ((QueryLineLigth)(resQuery1.getLine(i+1))).getElemento(0);
						}
						// Once every exit has been matched, qtde equals the exit count and the
						// remaining entries are all pending.
						if (resQuery2.size() == 0 || qtde == resQuery2.size()) {
							//Este objeto nunca foi fechado - jah gera os NSU's de fechamento
							nsuIni.add(nsuEntIni);
							nsuFim.add(nsuEntFim);
							opers.add(oper);
							fTroco.add(fundoTroco);
						} else {
							//Tem algum objeto nsuSai especificado. Precisa fazer uma segunda comparacao
							if (qtde < resQuery2.size()) {
								String nsuSai = (String) resQuery2.elementAt(qtde);
								if (((!nsuEntFim.equals("") && Integer.parseInt(nsuSai) < Integer.parseInt(nsuEntFim)) ||
										(nsuEntFim.equals(""))) && Integer.parseInt(nsuSai) > Integer.parseInt(nsuEntIni)) {
									//NAO precisa gerar o fechamento de novo, pois ja existe um fechamento
									qtde++;
								} else {
									nsuIni.add(nsuEntIni);
									nsuFim.add(nsuEntFim);
									opers.add(oper);
									fTroco.add(fundoTroco);
								}
							}
						}
					}
					nsus = new String[nsuIni.size() + 1];
					CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nsus.length = " + nsus.length);

					try {
						// All X closings share one EP transaction, so one failure discards all of
						// them.
						FabricaDALEP.getBancoEP().beginTransaction(7);
					} catch (ExcecaoLocal exc) {
						throw new ExcecaoErroCAD(exc);
					}

					for (int i = 1 ; i <= nsuIni.size(); i++) {
						CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nsuIni = " + (String) nsuIni.elementAt(i-1));
						CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nsuFim = " + (String) nsuFim.elementAt(i-1));
						int nIni = Integer.parseInt((String) nsuIni.elementAt(i-1));
						int nFim = Integer.MAX_VALUE;
						if (!((String) nsuFim.elementAt(i-1)).equals("")) {
							nFim = Integer.parseInt((String) nsuFim.elementAt(i-1));
						}
						CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nIni = " + nIni);
						CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nFim = " + nFim);
						//Os nsus dos fechamentos X ocupam as posicoes a partir de 1
						nsus[i] = geraTransacaoFechamentoX(loja, pdv, data, nIni, nFim, (String) opers.elementAt(i-1), (CSIBigDecimal) fTroco.elementAt(i-1));
					}
	
					try {
						FabricaDALEP.getBancoEP().commitTransaction();
					} catch (ExcecaoLocal exc) {
						try {
							FabricaDALEP.getBancoEP().rollbackTransaction();
						} catch (ExcecaoLocal exc1) {
							
						}
						throw new ExcecaoErroCAD(exc);
					}
				}
			}
			
			/**
			 * Gera a transação de fechamento referente ao Z.
			 */
			if (geraZ) {
				try {
					// If Z transactions (type 24) already exist, the call returns and the error
					// below is raised; only ExcecaoObjetoInexistente leads to generation.
					FabricaDALEP.getCadastroTransacoes().buscaTransacoesComponenteTipo(loja, data, pdv, 24);
					throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_TRANSACOES_JA_GERADAS"));
				} catch (ExcecaoObjetoInexistente exoi) {
					/**
					 * Quando ocorre uma exceçao objeto inexistente entende-se que nao existe transações geradas para o dia.
					 */
					try {
						FabricaDALEP.getBancoEP().beginTransaction(7);
						nsus[0] = geraTransacaoFechamentoZ(loja, pdv, data);
						FabricaDALEP.getBancoEP().commitTransaction();
					} catch (ExcecaoLocal exc) {
						try {
							FabricaDALEP.getBancoEP().rollbackTransaction();
						} catch (ExcecaoLocal exc1) {
							
						}
						//SE nao foram geradas transacoes de fechamento X, entao jogue uma ExcecaoNaoLocal
						if (nsus.length == 1) {
							// With X closings generated, a failed Z is rolled back but the method
							// still returns, leaving nsus[0] null.
							throw new ExcecaoNaoLocal(exc);
						}
					}
				}
			}
		} catch (ExcecaoLocal exc) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (ExcecaoLocal exc1) {
				
			}
			throw new ExcecaoNaoLocal(exc);
		}
		return nsus;
	}

	/**
	 * Seta o spServicosGerais
	 */
	public void setSpServicosGerais(SpServicosGerais newSpServicosGerais) {
		// Must be called before any method that sends messages through getServicosGerais.
		this.spServicosGerais = newSpServicosGerais;
	}

	/**
	 * Seta o spSuporteComponentes
	 */
	public void setSpSuporteComponentes(SpSuporteComponentes newSpSuporteComponentes) {
		this.spSuporteComponentes = newSpSuporteComponentes;
	}

	public LayoutSDI buscaLayout(String layout) throws ExcecaoNaoLocal {
		// Loads an SDI layout by name; a missing one becomes ERRO_LAYOUT_INEXISTENTE.
		CSIDebug.println("SpRotinasOperacionais :: buscaLayout - INICIO");
		LayoutSDI layoutLoja = null;
		try {
			ChaveString chaveLayout = new ChaveString(layout);
			layoutLoja = FabricaDALEP.getCadastroLayoutSDI().busca(chaveLayout);
			CSIDebug.println("SpRotinasOperacionais :: geraVendasDiarias - recuperou o layout " + layoutLoja.getChaveString());
		} catch (ExcecaoObjetoInexistente exoi) {
			throw new ExcecaoNaoLocal(exoi, "ERRO_LAYOUT_INEXISTENTE");
		}
		return layoutLoja;
	}

	public void geraVendasDiarias( String loja, int ocorrencia )
			throws ExcecaoErroCAD, ExcecaoNaoLocal,
			ExcecaoComunicacaoComServidor, RemoteException
	{
		// Exports the partial, difference or complete daily sales file (ocorrencia 1, 2 or 3) of a
		// store for the current movement date: parameters come from parametrosGerais and
		// parametrosVendasDiarias, partial sales rows are rebuilt and read back, then passed to
		// exportaResumosVendasProdutos.
		CSIDebug.println(
				"SpRotinasOperacionais :: geraVendasDiarias - INICIO" );
		ConstantesConfiguracao constConf = new ConstantesConfiguracao(
				"parametrosGerais" );
		String p_ParamCaminho = "";
		String p_ParamNomeArq = "";
		String p_ParamNomeLayout = "";
		boolean p_ParamGeraVendas = false;
		try
		{
			// Boolean.valueOf accepts true in any case; any other text turns the export off and
			// ends in GERA_VENDAS_DIA_ERRO_PARAM below, as does a missing constant.
			p_ParamGeraVendas = Boolean.valueOf(
					constConf.getDescricao("IND_GERA_VENDAS_DIARIAS").trim() );
			constConf = new ConstantesConfiguracao(
					"parametrosVendasDiarias" );
			p_ParamCaminho = constConf.getDescricao( "CAMINHO_ARQUIVO" )
					.trim();
			// ocorrencia picks the file name parameter: 1 NOME_ARQUIVO_LPARC, 2 NOME_ARQUIVO_LDIF,
			// 3 NOME_ARQUIVO_LCOMP; any other value fails.
			if ( ocorrencia == 1 )
			{
				p_ParamNomeArq = constConf.getDescricao("NOME_ARQUIVO_LPARC")
						.trim();
			} else if ( ocorrencia == 2 )
			{
				p_ParamNomeArq = constConf.getDescricao("NOME_ARQUIVO_LDIF").trim();
			} else
					if ( ocorrencia == 3 )
					{
						p_ParamNomeArq = constConf
								.getDescricao(
										"NOME_ARQUIVO_LCOMP")
								.trim();
					} else
					{
						throw new ExcecaoParametroInvalido(
								"GERA_VENDAS_DIA_ERRO_PARAM" );
					}
			p_ParamNomeLayout = constConf.getDescricao("NOME_LAYOUT_SDI")
					.trim();
		} catch ( Exception e )
		{
			throw new ExcecaoNaoLocal(
					new ExcecaoLocal(
							"GERA_VENDAS_DIA_ERRO_PARAM", e ),
					"GERA_VENDAS_DIA_ERRO_PARAM" );
		}
		if ( p_ParamGeraVendas )
		{
			try
			{
				TemplateConfSpServers tempConfSP = new TemplateConfSpServers();
				// The movement date is read from the SP server configuration, not passed in.
				ConfSpServers confSPS = tempConfSP.readConfSpServers();
				Data dtMovimento = confSPS
						.getStatus()
						.getDataMovimento();
				Vector resumos = null;
				boolean podeGerar = false;
				try
				{
					TransFechamentoDia transFechamento = FabricaDALEP
							.getCadastroTransacoes()
							.buscaTransFechDia(
									loja, dtMovimento );
					// Partial files (ocorrencia 1) are allowed only while the day's closing is
					// missing or not sucesso; other occurrences are always allowed.
					if ( ( ( (ocorrencia == 1) && ( !transFechamento
							.getStatusExecucao()
							.equals("sucesso") ) ) || (ocorrencia != 1) ) )
					{
						podeGerar = true;
					}
				} catch ( ExcecaoObjetoInexistente e )
				{
					podeGerar = true;
				}
				if ( podeGerar )
				{
					CSIDebug.println(
							"SpRotinasOperacionais :: geraVendasDiarias - dtMovimento = "
									+ dtMovimento );
					String strMes = dtMovimento.getMes() + "";
                    strMes = StringUtil.completeStringZERO( strMes, 2 );
					String strDia = dtMovimento.getDia() + "";
                    strDia = StringUtil.completeStringZERO( strDia, 2 );
					// File name: base name, 2-digit month, 2-digit day, a dot and the store's last
					// 3 characters, or the store code filled to 3. Example: store 12345 gives the
					// suffix .345.
					String strLoja = ( ( loja.length() > 3 ) ? loja
							.substring( loja.length() - 3 )
							: StringUtil.completeStringZERO(loja, 3) );
					p_ParamNomeArq = p_ParamNomeArq + strMes + strDia
							+ "." + strLoja;
					File diretorio = new File( p_ParamCaminho );
					// A missing directory is created, last level only; an existing one is searched
					// for a file with this name, ignoring case, which stops generation.
					if ( ( diretorio != null )
							&& ( !diretorio.exists() ) )
					{
						diretorio.mkdir();
					}
					else
					{
						FiltroArquivo filtro = new FiltroArquivo(p_ParamNomeArq);
						File[] arquivos = diretorio.listFiles(filtro);
						if ( arquivos != null )
						{
							for ( int i = 0; i < arquivos.length; i++ )
							{
								String nome = arquivos[i].getName();

								if ( (arquivos[i].isDirectory() == false) && (nome.equalsIgnoreCase(p_ParamNomeArq)) )
								{
									throw new ExcecaoNaoLocal(
											new ExcecaoLocal( "GERA_VENDAS_DIA_ERRO_ARQ_GERADO" ), "GERA_VENDAS_DIA_ERRO_ARQ_GERADO" );
								}
							}
						}
					}
					LayoutSDI layoutLoja = buscaLayout( p_ParamNomeLayout );
					try
					{
						// Partial sales are rebuilt in one transaction and read back in a second,
						// so the read sees the committed rows.
						FabricaDALEP.getBancoEP().beginTransaction( 7 );
						FabricaDALEP
								.getCadastroResumo()
								.excluiVendasParciais(
										loja, dtMovimento, ocorrencia );
						FabricaDALEP
								.getCadastroResumo()
								.incluiVendasParciais(
										loja, dtMovimento, ocorrencia );
						FabricaDALEP.getBancoEP().commitTransaction();
						FabricaDALEP.getBancoEP().beginTransaction( 7 );
						resumos = ( (Vector) FabricaDALEP
								.getCadastroResumo()
								.buscaVendasParciais(
										loja, dtMovimento, ocorrencia ) );
						FabricaDALEP.getBancoEP().commitTransaction();
					} catch ( ExcecaoLocal ex )
					{
						try
						{
							FabricaDALEP.getBancoEP().rollbackTransaction();
						} catch ( ExcecaoLocal ex1 )
						{

						}
						// A failure rolls back the open transaction and reports
						// ERRO_GERACAO_ARQUIVO.
						throw new ExcecaoNaoLocal( ex, "ERRO_GERACAO_ARQUIVO" );
					}
					exportaResumosVendasProdutos( resumos, layoutLoja,
							dtMovimento, loja, p_ParamCaminho,
							p_ParamNomeArq, ocorrencia );
				} else
				{
					throw new ExcecaoNaoLocal(
							new ExcecaoLocal(
									"GERA_VENDAS_DIA_ERRO_FECHADA"
									),
							"GERA_VENDAS_DIA_ERRO_FECHADA" );
				}
			} catch ( ExcecaoLocal e )
			{
				throw new ExcecaoNaoLocal(
						e, "ERRO_GERACAO_ARQUIVO" );
			}
			CSIDebug.println(
					"SpRotinasOperacionais :: geraVendasDiarias - FIM" );
		} else
		{
			throw new ExcecaoNaoLocal(
					new ExcecaoLocal( "GERA_VENDAS_DIA_ERRO_PARAM" ), "GERA_VENDAS_DIA_ERRO_PARAM" );
		}
	}

    public void exportaResumosVendasProdutos(
    	    List listaResumos,
        LayoutSDI layout,
		Data dtMovimento, String loja, String p_ParamCaminho,
		String p_ParamNomeArq, int ocorrencia )
        throws ExcecaoNaoLocal
        {
        // Writes the sales summaries through the SDI bitmap output generator with the given
        // layout, then checks the file has one line per summary; on any failure after generation
        // starts, the file is deleted and the day's partial sales are removed before
        // ERRO_GERACAO_ARQUIVO is thrown.
        CSIDebug.println( "SpRotinasOperacionais :: exportaResumos - INICIO" );
        Vector resumos = (Vector) listaResumos;
        GeracaoPortaSaidaBitmap geraSaida = null;
        MapeadorDadosSaida map = null;
        AcessoCadastroSP acessoDados = null;
        DadosResumoVendasProduto[] arrayDados = null;
        FileReader fr = null;
        BufferedReader reader = null;
        File arq = null;
        try
        {
            map = new MapeadorDadosSaida( getConcentradorCadastros() );
            acessoDados = new AcessoCadastroSP();
            geraSaida = new GeracaoPortaSaidaBitmap( map, acessoDados, new DefinidoraDetalhePadrao() );
            layout.getAtributos().getProcessador( 2 );
        } catch ( ExcecaoLocal ex )
        {
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "ERRO_GERACAO_ARQUIVO", ex ), "ERRO_GERACAO_ARQUIVO" );
        }
        CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - quantidade de resumos = " + resumos.size() );
        // No summaries is its own error, GERA_VENDAS_DIA_SEM_VENDAS, raised before any file is
        // written.
        if ( resumos.size() == 0 )
        {
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "GERA_VENDAS_DIA_SEM_VENDAS" ), "GERA_VENDAS_DIA_SEM_VENDAS" );
        }
        String strLoja = ( ( loja.length() > 3 ) ? loja.substring( loja.length() - 3 ) : StringUtil.completeStringZERO( loja, 3 ) );
        arrayDados = new DadosResumoVendasProduto[resumos.size()];
        for ( int i = 0; i < resumos.size(); i++ )
        {
            ResumoVendasProduto res = (ResumoVendasProduto) resumos.elementAt( i );
            DadosResumoVendasProduto dados = (DadosResumoVendasProduto) res.getDados();
            // The store field of each summary is overwritten with the same 3-character code used
            // in the file name.
            dados.getLoja().setValor( strLoja );
            arrayDados[i] = dados;
        }
        try
        {
            if ( layout != null )
            {
                AtributosArquivo atribLayout = new AtributosArquivo();
                atribLayout.setCaminho( p_ParamCaminho );
                atribLayout.setFileName( p_ParamNomeArq );
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - vai gerar saida" );
                geraSaida.geraPortaSaida( layout, atribLayout, arrayDados, new int[resumos.size()] );
                fr = new FileReader( p_ParamCaminho + File.separator + p_ParamNomeArq );
                reader = new BufferedReader( fr );
                // Counts lines: the first read happens before the loop and each further read adds
                // one, so a three-line file gives 3.
                String linha = reader.readLine();
                int qtdeLinhas = 0;
                while ( linha != null )
                {
                    linha = reader.readLine();
                    qtdeLinhas++;
                }
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - qtdeLinhas = " + qtdeLinhas );
                // A count mismatch is thrown inside the try, so it also goes through the cleanup
                // below.
                if ( qtdeLinhas != resumos.size() )
                {
                    throw new ExcecaoNaoLocal( new ExcecaoLocal( "ERRO_GERACAO_ARQUIVO" ), "ERRO_GERACAO_ARQUIVO" );
                }
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - gerou saida Ok" );
            }
        } catch ( Exception e )
        {
            e.printStackTrace();
            try
            {
                if ( fr != null )
                {
                    fr.close();
                }
                if (reader != null)
                {
                    reader.close();
                }
            } catch ( Exception exc )
            {

            }
            arq = new File( p_ParamCaminho + File.separator + p_ParamNomeArq );
            if ( ( arq != null ) && ( arq.exists() ) )
            {
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - arquivo existe, vai deletar" );
                arq.delete();
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - deletou arquivo" );
            }
            else
            {
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - arquivo n\u00e3o existe" );
            }
            try
            {
                // Cleanup removes the partial sales rows created by geraVendasDiarias; a failure
                // there is rolled back and ignored.
                FabricaDALEP.getBancoEP().beginTransaction( 7 );
                FabricaDALEP.getCadastroResumo().excluiVendasParciais( loja, dtMovimento, ocorrencia );
                FabricaDALEP.getBancoEP().commitTransaction();
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - limpou tabela" );
            }
            catch (ExcecaoLocal ex){
                try {
                    FabricaDALEP.getBancoEP().rollbackTransaction();
                }
                catch (ExcecaoLocal ex1){
                }
            }
            throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_GERACAO_ARQUIVO", e), "ERRO_GERACAO_ARQUIVO");
        }
        finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            }
            catch (Exception e) {

            }
        }
    }

	public void alterarControleAuditoria( String pCdTipoAuditoria,
			Data pDtGeracaoTarefas, String pStatusAuditoria,
			Data pDtHrStatusInventario, String pBloqueioTerminaisRF,
			String pStatusLogAuditoria, Data pDtUltAtualLogAuditoria,
			String pUltNsuLogAuditoria ) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{

		// Logs each argument and passes them unchanged to the radio-frequency cadastro; no
		// transaction is opened here.
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pCdTipoAuditoria= "
						+ pCdTipoAuditoria );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pDtGeracaoTarefas= "
						+ pDtGeracaoTarefas );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pStatusAuditoria= "
						+ pStatusAuditoria );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pDtHrStatusInventario= "
						+ pDtHrStatusInventario );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pBloqueioTerminaisRF= "
						+ pBloqueioTerminaisRF );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pStatusLogAuditoria= "
						+ pStatusLogAuditoria );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pDtUltAtualLogAuditoria= "
						+ pDtUltAtualLogAuditoria );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pUltNsuLogAuditoria= "
						+ pUltNsuLogAuditoria );
		FabricaDALEP.getCadastroRadioFrequencia()
				.alterarAuditoria(
						pCdTipoAuditoria, pDtGeracaoTarefas,
						pStatusAuditoria, pDtHrStatusInventario,
						pBloqueioTerminaisRF, pStatusLogAuditoria,
						pDtUltAtualLogAuditoria, pUltNsuLogAuditoria );
	}

	public void alterarControleInicio( String pNumDiasAntGeracao,
			Data pDataUltGeracaoProg, String pNumDiasExecucaoProg,
			String pNumDiasExecucaoDlog, Data pDataUltAtualizProg,
			String pStatusAtualizDlog, Data pDataUltAtualizDlog )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{

		// Same pass-through as alterarControleAuditoria, for the start control.
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pNumDiasAntGeracao   = "
						+ pNumDiasAntGeracao );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pDataUltGeracaoProg  = "
						+ pDataUltGeracaoProg );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pNumDiasExecucaoProg = "
						+ pNumDiasExecucaoProg );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pNumDiasExecucaoDlog = "
						+ pNumDiasExecucaoDlog );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pDataUltAtualizProg  = "
						+ pDataUltAtualizProg );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pStatusAtualizDlog   = "
						+ pStatusAtualizDlog );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pDataUltAtualizDlog  = "
						+ pDataUltAtualizDlog );
		FabricaDALEP.getCadastroRadioFrequencia().alterarInicio(
				pNumDiasAntGeracao, pDataUltGeracaoProg,
				pNumDiasExecucaoProg, pNumDiasExecucaoDlog,
				pDataUltAtualizProg, pStatusAtualizDlog,
				pDataUltAtualizDlog );
	}

	public void alterarControleInventario( String pCodigoTipoInvent,
			Data pDataInventario, Data pDataGeracaoTarefas,
			String pStatusInventario, Data pDataHoraStatusInvent,
			String pBloqueioTerminaisRF, String pTipoControleInvent,
			String pTipoInventario, String pLocalLivre )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{

		// Same pass-through, for the inventory control.
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pCodigoTipoInvent= "
						+ pCodigoTipoInvent );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pDataInventario= "
						+ pDataInventario );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pDataGeracaoTarefas= "
						+ pDataGeracaoTarefas );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pStatusInventario= "
						+ pStatusInventario );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pDataHoraStatusInvent= "
						+ pDataHoraStatusInvent );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pBloqueioTerminaisRF= "
						+ pBloqueioTerminaisRF );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pTipoControleInvent= "
						+ pTipoControleInvent );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pTipoInventario= "
						+ pTipoInventario );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pLocalLivre= "
						+ pLocalLivre );
		FabricaDALEP.getCadastroRadioFrequencia()
				.alterarInventario(
						pCodigoTipoInvent, pDataInventario,
						pDataGeracaoTarefas, pStatusInventario,
						pDataHoraStatusInvent, pBloqueioTerminaisRF,
						pTipoControleInvent, pTipoInventario, pLocalLivre );
	}

	public ResultQueryLight buscarLojasGrupo( String pCodigosGrupo )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Returns the stores of the given group codes as the raw query result.
		CSIDebug
				.println( "SpRotinasOperacionais :: buscarLojasGrupo->pCodigosGrupo= "
						+ pCodigosGrupo );
		ResultQueryLight resultado = FabricaDALEP.getCadastroGrupoLojas()
				.buscarLojasGrupo( pCodigosGrupo );
		return resultado;
	}

	public void excluirGrupoLojas( String pCodigoGrupo )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		// A null code fails with ExcecaoErroCAD before the cadastro is called; no transaction is
		// opened.
		if ( ( pCodigoGrupo != null ) )
		{
			FabricaDALEP.getCadastroGrupoLojas().excluirGrupo(
					pCodigoGrupo );
		} else
		{
			throw new ExcecaoErroCAD(
					new ExcecaoLocal(
							"Null value for any parameter of method public int alteraStatusParaZerado()" ) );
		}
	}

	public void excluirRelacionamentoGrupoLojas( String pCodigoGrupo )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		// Same null check, then removes the group's store relationships.
		if ( ( pCodigoGrupo != null ) )
		{

			FabricaDALEP.getCadastroGrupoLojas().excluirRelacionamento(
					pCodigoGrupo );
		} else
		{
			throw new ExcecaoErroCAD(
					new ExcecaoLocal(
							"Null value for any parameter of method public int alteraStatusParaZerado()" ) );
		}
	}

	public String incluirGrupoLojas(
			String pDescricaoGrupo)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		String retorno = "";
		try
		{
			// The null check throws ExcecaoErroCAD before any transaction begins; that type is not
			// among the handlers below, so no rollback runs.
			if(pDescricaoGrupo == null){
				throw new ExcecaoErroCAD
					(
						new ExcecaoLocal
							(
								"Null value for any parameter of method " +
										"public int alteraStatusParaZerado()"

							)
					);
			}
			FabricaDALEP.getBancoEP().beginTransaction(7);
			// Returns the value given by incluirGrupo for the new group after commit.
			retorno =
				FabricaDALEP.getCadastroGrupoLojas().incluirGrupo
				(
					pDescricaoGrupo
				);
			FabricaDALEP.getBancoEP().commitTransaction();
			return retorno;
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
	}

	public void incluirRelacionamentoGrupoLojas(
			String pCodigoGrupo,
			String pCodigoEmpresa,
			String pNumeroLoja,
			String pCodigoGrupoFilho) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			// Only pCodigoGrupo is checked for null; the other three arguments go to the cadastro
			// as given.
			if(pCodigoGrupo == null){
				throw new ExcecaoErroCAD
					(
						new ExcecaoLocal
							(
								"Parâmetros nulos para o método " +
										"public void incluirRelacionamento()"
							)
					);
			}
			FabricaDALEP.getBancoEP().beginTransaction(7);
			 FabricaDALEP.getCadastroGrupoLojas().incluirRelacionamento
			(
				pCodigoGrupo,
				pCodigoEmpresa,
				pNumeroLoja,
				pCodigoGrupoFilho
			);
			FabricaDALEP.getBancoEP().commitTransaction();
			return ;
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try { FabricaDALEP.getBancoEP().rollbackTransaction(); }
			catch (Exception exc) { }
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * MÉTODO PARA GERAR LISTAS DE CASAMENTO ATIVAS NO FORMATO XML.
	 * ESSE MÉTODO LÊ TODAS AS LISTAS ATIVAS E EXPORTA O CONTEÚDO PARA
	 * ARQUIVOS XML, PORÉM O ARQUIVO FINAL É UM ZIP.
	 * AS LOJAS SÃO NOTIFICADAS COM O NOME DO ARQUIVO, LOGIN, SENHA E DIRETÓRIO.
	 */
	public void processaListasCasamento(
			Data dataReferencia)
	{
		// Regenerates an XML file per active gift list, compresses the XML directory and notifies
		// every store of the compressed file's name, FTP login data and directory; errors are only
		// logged and the method never throws.
		CSIDebug.println("SpRotinasOperacionais :: processaListasCasamento() :: INICIO");
		try
		{
			// The expiry days value is both the filter for active lists and the value set on each
			// list.
			CSIDebug.println("SpRotinasOperacionais :: processaListasCasamento() :: resposta OK");

			//OBTÉM QTD DE DIAS PREVISTOS PARA EXPIRAÇÃO DAS LISTAS.
			Integer diasVcto =
				FabricaDALEP.getCadastroListaCasamento().consultaParametroDiasExpiracaoListas();

			//CONSULTA AS LISTAS ATIVAS.
			ArrayList listas =
				FabricaDALEP.getCadastroListaCasamento().consultaListasAtivas(diasVcto);

			/*
			 * Todos os documentos atuais ativos são gerados novamente e incluídos
			 * no arquivo ZIP que será transmitido.
			 */
			int qtdXmlsGerados = 0;
			if(listas != null && listas.size() > 0)
			{
				Iterator itListas = listas.iterator();
				ListaCasamento lista = null;
				// Only the first XML call clears the directory, so earlier files are removed once
				// and each list then adds its own.
				boolean limpaDiretorioXMLs = true;
				while(itListas.hasNext())
				{
					lista = (ListaCasamento)itListas.next();
					CSIDebug.println
					(
						"SpRotinasOperacionais :: processaListasCasamento() :: ID Lista = " +
						lista.getIdLista()
					);
					lista.setDiasExpiraLista(diasVcto);
					geraArquivoXMLListaCasamento(lista, limpaDiretorioXMLs);
					limpaDiretorioXMLs = false;
					qtdXmlsGerados++;
				}
			}
			else //EMITE MENSAGEM INFORMATIVA.
				CSIDebug.println("SpRotinasOperacionais :: processaListasCasamento() :: não há listas");

			//VERIFICA SE HOUVE ERRO NA GERAÇÃO DO(S) XML(S).
			if(listas != null && listas.size() != qtdXmlsGerados)
				CSIDebug.println
				(
					"SpRotinasOperacionais :: processaListasCasamento() :: "+
					"houve erro na geração de algum XML"
				);

			//COMPACTA DIRETÓRIO COM OS ARQUIVOS XML.
			String nmArqComp = geraArquivoCompactadoListasCasamento();

			//ENVIA MENSAGENS PARA AS LOJAS COM OS DADOS DE LOCALIZAÇÃO DO ARQUIVO.
			File dirArqZip = new File(InfoListasCasamento.DIR_ARQUIVO_COMPACTADO);
			// The directory sent to the stores is the absolute path of DIR_ARQUIVO_COMPACTADO.
			String dirOriArqZip = dirArqZip.getAbsolutePath();
			// spSuporteComponentes must be set; its communication configuration supplies the FTP
			// login fields.
			ConfComunicacao confCom = spSuporteComponentes.getConfComunicacao();
			InfoListasCasamento infoListas =
				new InfoListasCasamento
				(
					dataReferencia, nmArqComp,
					confCom.getLoginFTP(), confCom.getSenhaFTP(),
					dirOriArqZip
				);
			enviaMensagensListasCasamentoDisponiveisSP(infoListas);
		}
		catch(ExcecaoErroCAD erro)
		{
			CSIDebug.println
			(
				"SpRotinasOperacionais :: processaListasCasamento() " +
				":: ERRO CAD :: " + erro
			);
		}
		catch(Exception erro)
		{
			CSIDebug.println
			(
				"SpRotinasOperacionais :: processaListasCasamento() " +
				":: ERRO :: " + erro
			);
		}
		CSIDebug.println("SpRotinasOperacionais :: processaListasCasamento() :: FIM");
	}

	private void geraArquivoXMLListaCasamento(ListaCasamento lista, boolean limpaDiretorio)
	{
		// Writes one list as <groom>_<bride>_<id>.xml in DIR_ARQUIVOS_XML, creating the directory
		// or, when limpaDiretorio, emptying it first; IO errors and a null list are only logged.
		CSIDebug.println("SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: INICIO");
		if(lista != null)
		{
			try
			{
				String conteudo = lista.toXMLString();
				String nomeNoivo = formataNomeListaCasamento(lista.getNomeNoivo());
				String nomeNoiva = formataNomeListaCasamento(lista.getNomeNoiva());
				// The directory constant is used as a prefix, so it must end with a separator.
				StringBuffer nmArqXML = new StringBuffer(InfoListasCasamento.DIR_ARQUIVOS_XML);

				//GARANTE QUE O DIRETÓRIO EXISTA.
				File dirArqXML = new File(nmArqXML.toString());
				if(!dirArqXML.exists())
				{
					CSIDebug.println("SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: CRIA DIR XML");
					dirArqXML.mkdirs();
				}
				else if(limpaDiretorio)
				{
					//LIMPA DIRETÓRIO PARA POSTERIORMENTE RECRIAR TODOS OS XMLS ATIVOS.
					File[] xmls = dirArqXML.listFiles();
					// Deletes every entry of the directory; a non-empty subdirectory stays.
					if(xmls != null)
						for(int i= 0; i < xmls.length ; i++)
							xmls[i].delete();
				}

				//CONSTRÓI NOME DO ARQUIVO XML.
				//NOME LISTA.
				nmArqXML.append(nomeNoivo);
				// A null or blank name comes back as null from formataNomeListaCasamento, and
				// StringBuffer appends it as the text null.
				nmArqXML.append("_");
				nmArqXML.append(nomeNoiva);

				//ID LISTA
				nmArqXML.append("_");
				nmArqXML.append(lista.getIdLista().getValor());

				//EXTENSÃO.
				nmArqXML.append(".xml");

				//GERA ARQUIVO XML.
				File xml = new File(nmArqXML.toString());
				// FileWriter replaces any earlier file of the same name and uses the platform
				// default encoding.
				FileWriter fw = new FileWriter(xml);
				PrintWriter pw = new PrintWriter(fw);
				pw.write(conteudo);
				pw.close();
				CSIDebug.println
				(
					"SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: XML :: " +
					nmArqXML
				);
			}
			catch(IOException erro)
			{
				CSIDebug.println
				(
					"SpRotinasOperacionais :: geraArquivoXMLListaCasamento() " +
					":: ERRO I/O :: " + erro
				);
			}
		}
		else
			CSIDebug.println
			(
				"SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: " +
				"LISTA NULA"
			);
		CSIDebug.println("SpRotinasOperacionais :: geraArquivoXMLListaCasamento() :: FIM");
	}

	private String formataNomeListaCasamento(DadoString nome)
	{
	    // Normalises a name for file names: lower case, spaces removed, then accents and
	    // punctuation removed by StringUtil; a null or blank name gives null.
	    CSIDebug.println("SpRotinasOperacionais :: formataNomeListaCasamento() :: INICIO");
	    String nomeFormatado = null;
	    if(nome != null && nome.getValor() != null &&
	       nome.getValor().trim().length() > 0)
	    {
	        nomeFormatado = nome.getValor().toLowerCase();
	        nomeFormatado = nomeFormatado.replaceAll(" ","");
	        CSIDebug.println
	        (
	            "SpRotinasOperacionais :: formataNomeListaCasamento() :: " +
	            "NOME SEM ESPACOS :: " + nomeFormatado
	        );
	        nomeFormatado = StringUtil.removeAcentuacao(nomeFormatado);
	        CSIDebug.println
	        (
	            "SpRotinasOperacionais :: formataNomeListaCasamento() " +
	            ":: NOME SEM ACENTOS :: " + nomeFormatado
	        );
	        nomeFormatado = StringUtil.removePontuacao(nomeFormatado);
	        CSIDebug.println
	        (
	            "SpRotinasOperacionais :: formataNomeListaCasamento() " +
	            ":: NOME SEM PONTUACAO :: " + nomeFormatado
	        );
	    }
	    CSIDebug.println("SpRotinasOperacionais :: formataNomeListaCasamento() :: FIM");
	    return nomeFormatado;
	}

	//TESTES.
	public static void main(String[] args)
	{
	    // Manual check of the name normalisation: prints the formatted sample beside the expected
	    // text; it touches no provider state.
	    String nome = "Túlio ! @ # $ % ¨ & * Inácio ( ) - 1 2 3 + = A. { [ } ] : ; ? / Ramos_Neto ° º ª \\ | ";
	    nome = nome.toLowerCase().replaceAll(" ","");
	    nome = StringUtil.removeAcentuacao(nome);
	    nome = StringUtil.removePontuacao(nome);
	    System.out.println("FORMATADO :: " + nome);
	    System.out.println("ESPERADO  :: " + "tulioinacio123aramosneto");
	}

	private String geraArquivoCompactadoListasCasamento()
	{
		// Compresses every entry of DIR_ARQUIVOS_XML into DIR_ARQUIVO_COMPACTADO/listas_casamento
		// with the configured format and returns the file name with its extension; an empty or
		// missing directory, or any failure, returns an empty string.
		CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: INICIO");
		String nomeArquivoCompactado = "";
		try
		{
			File dirArqXML = new File(InfoListasCasamento.DIR_ARQUIVOS_XML);
			if(dirArqXML.exists() && dirArqXML.isDirectory() && dirArqXML.list().length > 0)
			{
				//ARQUIVOS QUE CONSTITUIRÃO O ARQUIVO COMPACTADO.
				String[] xmls = dirArqXML.list();
				// list() gives bare names; the directory prefix is added so the compressor gets
				// full paths.
				for(int i = 0; i < xmls.length; i++)
					xmls[i] = InfoListasCasamento.DIR_ARQUIVOS_XML + xmls[i];

				//FORMATO DE COMPRESSÃO QUE SERÁ UTILIZADO.
				FormatoCompressao compressor = FachadaCompressao.getFormatoCompressao();

				//NOME DO ARQUIVO COMPACTADO.
				StringBuffer nmArqComp = new StringBuffer(InfoListasCasamento.DIR_ARQUIVO_COMPACTADO);
				File dirArqComp = new File(nmArqComp.toString());
				if(!dirArqComp.exists())
				{
					CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: CRIA DIR ZIP");
					dirArqComp.mkdirs();
				}
				// The base name has no extension; colocaExtensao adds the chosen format's
				// extension to the returned name.
				nmArqComp.append("listas_casamento");

				//COMPACTA ARQUIVOS.
				compressor.compacta(xmls, nmArqComp.toString());

				//CONSTRÓI NOME DO ARQUIVO COMPACTADO.
				nomeArquivoCompactado =
					compressor.colocaExtensao("listas_casamento");
			}
			else
				CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: NAO HA XMLS");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: ERRO DIR");
		}
		catch(ExcecaoCompressao erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: ERRO COMPRESSAO");
		}
		catch(ExcecaoLocal erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: ERRO FORMATO COMPRESSAO");
		}
		CSIDebug.println("SpRotinasOperacionais :: geraArquivoCompactadoListasCasamento() :: FIM");
		return nomeArquivoCompactado;
	}

	private void enviaMensagensListasCasamentoDisponiveisSP(InfoListasCasamento infoListas)
	{
		// Sends one MensagemListasCasamentoDisponiveisSP to every registered store; each failure
		// type is logged under its own text and swallowed.
		CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: INICIO");
		try
		{
			//OBTÉM AS LOJAS.
			Vector lojas = new Vector(FabricaDALEP.getCadastroLojas().busca());

			//ENVIA AS MENSAGENS.
			MensagemListasCasamentoDisponiveisSP mensagem =
				new MensagemListasCasamentoDisponiveisSP(infoListas);
			getServicosGerais().getControleNotificacao().enviaMensagem(mensagem, lojas);
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: MSGS ENVIADAS");
		}
		catch(ExcecaoErroEnvioMensagem erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO ENVIO MSGS");
		}
		catch(ExcecaoParametroInvalido erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO ENVIO MSGS LOJAS");
		}
		catch(ExcecaoDadoInvalido erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO DATA REFERENCIA");
		}
		catch(ExcecaoErroCAD erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO CAD LOJAS");
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: ERRO LOJAS VAZIO");
		}
		CSIDebug.println("SpRotinasOperacionais :: enviaMensagensListasCasamentoDisponiveisSP :: FIM");
	}
}
