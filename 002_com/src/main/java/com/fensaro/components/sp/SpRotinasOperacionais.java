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

/**
  * 
  *  Service provider de Informacoes de resumo (Rotinas Operacionais)
  *
  */
public class SpRotinasOperacionais extends SP  {
	
	public static final String ID_PROCESSO_ABERTURA_DIA = "ABERTURA_DIA";
		
	private CadastroResumo resumos;
	private SpServicosGerais spServicosGerais = null;
	private String arquivoFechamento = "parametrosFechamento.properties";
	private static final String ERRO_FECHAMENTO = "FEC05";
	private SpSuporteComponentes spSuporteComponentes = null;
	private static final String ERRO_DIA_NAO_ABERTO = "FEC01";
	public final String MSG_LOJA_INEXISTENTE="SIT009";
	public final String MSG_COMPONENTES_INEXISTENTES="SIT013";
	private static final int INF_ESP_ALIMENTO = 1;
	private static final String URANO_1 = "05";
	private static final String URANO_2 = "06";
	private static final String EXCECAO_ABERTURA_ANTES="ABERTURA03";
	private static final String EXCECAO_INTERVALO_MAIOR="ABERTURA04";
	private static final String FILIZOLA_PLATINA = "01";
	private static final String FILIZOLA_PLATINA_INF_NUTR = "03";
	private static final int	NUM_TOKEN	= 10;
	private static final String	TOKEN_INF_NUTR	= "#";
	private static final String TOLEDO_PRIX = "02";
	private static final String	TOLEDO_PRIX_INF_NUTR	= "04";
		
	private static SpRotinasOperacionais myInstance;
	private static final String DEBUG_TEXT				= "SpRotinasOperacionais :: ";
	/**
	 * Atualiza o resumo de Fechamento de Dia.
	 * @param	datapFechamentoDia
	 * @param chaveUsuario (=null, fechaDia automatico). 
	 */
	private void atualizaResumoFechamento(Data datapFechamentoDia, Chave chaveUsuario, boolean pabFechamentoAutomatico)
	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoFechamentoJaRealizado, ExcecaoDiaNaoAberto, ExcecaoUsuarioInvalido {
		CADBancoResumo bdResumos = null;
		try {
			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou iniciar os cadastros");
			// The registry is stored in the field resumos, so every call replaces the instance
			// kept by the object.
			this.resumos = this.getConcentradorCadastrosP2K().getCadastroResumos();

			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou iniciar os bancos");
			bdResumos = this.getConcentradorCadastrosP2K().getCadastroBancoResumo();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		Resumo resumo;

		try {
			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou iniciar as transacoes");
			// The lookup and the update run in two separate transactions, levels 6 and 7. The
			// resumo is changed in memory between them, so the first transaction is already
			// committed when the flags are set.
			bdResumos.beginTransaction(6);

			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou buscar o resumo");

			// 11: resumo de historico do dia
			resumo = (ResumoHistoricoDia) resumos.busca(
				new ChaveResumo(
					11,
					new VigenciaDiaria((datapFechamentoDia)),
					this.getConfiguracao().getLoja().getCodigo(),
					""));

			// The first transaction is committed before the user check below. If that check throws
			// ExcecaoUsuarioInvalido, no rollback is attempted, because that exception is not
			// among the ones caught here.
			bdResumos.commitTransaction();

			((ResumoHistoricoDia)resumo).setFechamentoAutomatico(pabFechamentoAutomatico);
			((ResumoHistoricoDia)resumo).setDiaFechado(true);
			
			// A manual close must name a user, and its key is stored as text on the resumo. An
			// automatic close leaves the user field as it was.
			if (!pabFechamentoAutomatico){
				CSIDebug.println(DEBUG_TEXT + "Fechamento nao e automatico");
				if (chaveUsuario == null)
					throw new ExcecaoUsuarioInvalido();
				
				((ResumoHistoricoDia)resumo).setUserFechamento(chaveUsuario.toString());
			}
			
			bdResumos.beginTransaction(7);
			CSIDebug.println(DEBUG_TEXT + "atualizaResumoFechamento() Vou atualizar o resumo");
			resumos.atualiza(resumo);

			bdResumos.commitTransaction();

		} catch (ExcecaoObjetoInexistente e) {
			// A missing resumo of type 11 for the date and store means the day was never opened.
			// It is reported as ExcecaoDiaNaoAberto with code FEC01 rather than as a database
			// error.
			try { bdResumos.rollbackTransaction(); } catch(Exception f) {}
			CSIDebug.println(DEBUG_TEXT + "Dia não aberto.");
			throw new ExcecaoDiaNaoAberto(ERRO_DIA_NAO_ABERTO, e);
		} catch (ExcecaoCADFatal e) {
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
		CadastroSituacaoComponente cadastroSituacao;
		try{
			cadastroSituacao = this.getConcentradorCadastrosP2K().getCadastroSituacaoComponente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		try{			
			// The transaction is opened on the resumo database even though the update goes through
			// the component-situation registry. Both therefore rely on the same transaction
			// context.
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
			try {
				this.getConcentradorCadastrosP2K().getCadastroBancoResumo().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			// The original ExcecaoObjetoInexistente reaches the caller only if the rollback
			// succeeds. Otherwise the rollback failure replaces it.
			throw e;
		}catch(ExcecaoErroCAD e){
			throw e;
		}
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

		List abertos;
		CADBancoResumo bdResumos = null;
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
			// The query runs inside a level-6 transaction, which is committed before the list is
			// filtered. Filtering does not touch the database.
			bdResumos.commitTransaction();
			for (int i=0;i<abertos.size();i++) {
				// Entries already marked as closed are skipped even though the query is for open
				// days. Every element must be a ResumoHistoricoDia with a VigenciaDiaria, or the
				// cast fails.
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
			// When no resumo is found, the exception is swallowed and an empty array is returned.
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
		CSIDebug.println(DEBUG_TEXT+"buscaSituacaoComponentePorData -> Iniciando o codigo do metodo de busca...");
		IntRepositorioLojas cadastroLoja = FabricaDALEP.getCadastroLojas();
		ChaveString chaveLoja = new ChaveString(codigoLoja);
		CSIDebug.println(DEBUG_TEXT+"buscaSituacaoComponentePorData->Chave =>"+chaveLoja.getValor());
		// The store is checked before the search so that a store that does not exist fails with
		// SIT009. Without this check the search would just return an empty result.
		boolean lojaExiste = cadastroLoja.consulta(chaveLoja);
		CSIDebug.println(DEBUG_TEXT+"buscaSituacaoComponentePorData->lojaExiste =>"+String.valueOf(lojaExiste));
		if (!lojaExiste) {
			throw new ExcecaoObjetoInexistente(this.MSG_LOJA_INEXISTENTE);
		}
		Collection resultado = ProcessoFechamentoDia.buscaSituacaoComponentePorData(this.getConcentradorCadastrosP2K(),
				codigoLoja, data);
		return resultado;
	}

	public void copiaBancoAmanhaParaBancoHoje() throws ExcecaoCADFatal{
	}

	/**
	 * Monta uma mensagem com os dados do erro de abertura de dia
	 * e a envia por e-mail aos destinatarios informados.
	 * */
	public void enviaEmailErro(ErroExecucao erro, String userFrom, String[] to, ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal{
		CSIDebug.println(DEBUG_TEXT+"enviaEmailErro -> INICIO2");
		boolean debug = false;
		String assunto = "Erro de Abertura de dia";
		String mensagem = "";		

		try{				
			String data = "Data de Abertura = ";
			
			ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
			String nomeProcesso = parametrosProcesso.getNomeProcesso();
			try {
				//Pega a data na qual o dia deve ficar aberto
				ElementoParametrosProcesso elementoDataAbertura = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, "dataAbertura");
				
				//Pegando o formato de data do sistema
				SessaoComponente sessao = parametrosExecucao.getSessao();
				Usuario adm = sessao.getUsuario();
				ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao(); 
				// When the user has no internationalization parameters, this fallback pattern is
				// used to parse the opening date.
				if (inter == null) {
					inter = new ParametrosInternacionalizacao();
					inter.setPadraoData("dd/mm/yyyy");
				}
				String padraoData = inter.getPadraoData();
				
				//assim retorna a data que deve ser aberta, no mesmo formato do sistema
				Data dataAbertura = Data.recuperaData((String)elementoDataAbertura.getValor(), padraoData);
				// The date is written without zero padding. For example, day 5 of month 3 of 2024
				// becomes "5/3/2024", whatever the configured pattern is.
				String dia = dataAbertura.getDia()+"";
				String mes = dataAbertura.getMes()+"";
				String ano = dataAbertura.getAno()+"";
				data+= dia+"/"+mes+"/"+ano;				
			}catch (ExcecaoObjetoInexistente e) {
				// A missing dataAbertura parameter becomes ExcecaoParametroInvalido. It is not
				// caught by the handlers below, so it propagates as is.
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
			// Each detail line ends with a newline, so the first detail shares the line with its
			// label. A null detail array causes a NullPointerException.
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
				// An SMTP host missing from the general parameters becomes SRVEMAIL01.
				propriedades.put("mail.smtp.host", ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER"));
				CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 1");
			
				// Session.getDefaultInstance returns a single shared session for the JVM. The SMTP
				// host read on the first call is the one kept by later calls.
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
			  
			  // The recipient array must be non-null. An empty array produces a message with no TO
			  // recipients.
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
			  Multipart mp = new MimeMultipart();
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 13");
			  mp.addBodyPart(mimeBodyTextPart);
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 14");
			  email.setContent(mp);
				
			  CSIDebug.println(DEBUG_TEXT+"enviaRelatEmail -> 15");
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
	
	public void fimMudancaEstado(){}
	
	public SpServicosGerais getServicosGerais() {
		return this.spServicosGerais;
	}
}
