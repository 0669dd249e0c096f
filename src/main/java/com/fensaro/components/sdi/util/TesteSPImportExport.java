/*
 * Builds the SP import/export stack by hand and runs one timed import for a single registry key.
 * It reads ConfSpServers from a template and sets it on the ControleNotificacao instance. It then
 * builds the component registries over one shared CADBancoConfComponente and two GerenciadorDados
 * (DAL and XML entry handlers) that share one InstanciadorMontasP2k. These feed
 * GerenciadorEntradas and GerenciadorEntradasBloco, which in turn feed ProcessamentoBloco,
 * SpServicosGerais, SpSuporteComponentes and finally SpImportExport. Only executaEntrada is timed;
 * any Throwable is printed, and the JVM exits with status 0.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoBloco;
import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpInstanciadorCadastros;
import com.fensaro.components.sp.SpServicosGerais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.controleNotificacao.ControleNotificacao;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;
import com.fensaro.services.gerenciadorEntradas.impl.GerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasBloco.impl.GerenciadorEntradasBloco;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIDebug;

/**
 * classe para testar o SP ImportExport.
 */
public class TesteSPImportExport {

	/**
	 * All construction happens inside the try, so a failure at any step skips the import and goes
	 * to the Throwable handler.
	 */
	public static void main(String[] args) {
		try {
			TemplateConfSpServers template = new TemplateConfSpServers();
			ConfSpServers
			confSpServers = template.readConfSpServers();

			// The reference is not kept, so only the constructor's own effects matter here.
			new ConcentradorCadastrosP2K(); 
			// Configured with confSpServers here, before the same instance is handed to
			// SpServicosGerais.
			ControleNotificacao controleNotificacao = ControleNotificacao.getInstancia();
			controleNotificacao.setConfiguracaoSp(confSpServers);

			// criando o cadastro de componentes
			CADBancoConfComponente bancoConfComponente = 
				new CADBancoConfComponente();
			// Both repositories wrap the same bancoConfComponente, which is also passed to
			// SpServicosGerais later.
			CADComponentes repositorioComponentes = 
				new CADComponentes(bancoConfComponente);
			CadastroConfComponentes cadastroComponentes = 
				new CadastroConfComponentes(repositorioComponentes);

			CADGrupoComponentes repositorioGrupoComponentes = 
				new CADGrupoComponentes(bancoConfComponente);
			CadastroGrupoComponentes cadastroGrupoComponentes = 
				new CadastroGrupoComponentes(repositorioGrupoComponentes);

			InstanciadorMontasP2k instanciador = new InstanciadorMontasP2k();
			// The DAL and XML managers differ only in the entry handler; both share the
			// instanciador and the true flag, and each gets its own
			// InstanciadorBancosRelacionalGeral.
			IntGerenciadorDados gerenciadorDAL = 
				new GerenciadorDados(instanciador, true, ManipuladorEntradasDAL.getManipuladorEntradas(), 
						new InstanciadorBancosRelacionalGeral());
			IntGerenciadorDados gerenciadorXML = 
				new GerenciadorDados(instanciador, true, ManipuladorEntradasXML.getManipuladorEntradas(), 
						new InstanciadorBancosRelacionalGeral());
			MapeamentoBancoCadastro mapBancoCadastro = new MapeamentoBancoCadastro();
			// One MapeamentoBancoCadastro instance is shared by the single-entry and block-entry
			// managers.
			GerenciadorEntradas gerenciadorEntradas = new GerenciadorEntradas(gerenciadorDAL, gerenciadorXML, mapBancoCadastro);
			GerenciadorEntradasBloco gerenciadorEntradasBloco = 
				new GerenciadorEntradasBloco(gerenciadorDAL, mapBancoCadastro);
			
			new SpInstanciadorCadastros();
			// The block size comes from the configuration's complementary settings, reached by
			// casting ConfSpServers to ConfComponente; a failing cast would end up in the
			// Throwable handler.
			ProcessamentoDados procBloco = 
				new ProcessamentoBloco(gerenciadorEntradasBloco, 
						((ConfComponente) confSpServers).getConfComplementares().getTamanhoBlocoProcessamento(), confSpServers);
			SpServicosGerais spServicosGerais = 
				new SpServicosGerais(gerenciadorEntradas, 
						gerenciadorEntradasBloco, confSpServers, cadastroComponentes, 
						bancoConfComponente, cadastroGrupoComponentes, controleNotificacao);
			SpSuporteComponentes spSuporte = 
				new SpSuporteComponentes("00", confSpServers, spServicosGerais);
			// The same "00" string is passed to SpSuporteComponentes, SpImportExport and the
			// session.
			SpImportExport spImportExport = new SpImportExport("00", confSpServers, spSuporte, procBloco);
			SessaoComponente sessao = new SessaoComponente("1", new ParametrosInternacionalizacao(), new Data(), "00");
	
			
			CSIDebug.println("Criamos um SPImportExport.");
			// Started right before executaEntrada, so the measured time covers the import alone,
			// not the construction above.
			TimerSDI timer = new TimerSDI();
			// Imports the "Produtos_Compostos" key for a fixed date literal, using the session
			// built above.
			spImportExport.executaEntrada(new Data(15, 10, 2002), 
					new ChaveString("Produtos_Compostos"), "001", true, sessao);
	
			// print overwrites tempoSDI.txt in the working directory and also prints to standard
			// output; elapsed is read separately for each, so the two values can differ slightly.
			timer.print("O tempo decorrido foi");
			CSIDebug.println("Executamos importacao.");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Runs after the try/catch, so the exit status is 0 even when the import failed.
		System.exit(0);
	}
}
