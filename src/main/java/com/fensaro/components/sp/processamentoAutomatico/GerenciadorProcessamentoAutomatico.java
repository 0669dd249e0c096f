package com.fensaro.components.sp.processamentoAutomatico;

import com.fensaro.components.sp.SpGeradorConsulta;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.ControladorProcessos;
import com.fensaro.util.autoOperator.ExcecaoProgramaInexistente;
import com.fensaro.util.autoOperator.ExcecaoProgramaInvalido;

/**
 *
 *
 * Classe responsável por realizar a inicialização do controlador de
 * processos de forma seqüencial.
 *
 *
 */
public class GerenciadorProcessamentoAutomatico {

	/**
	 * Sessao usada para os sps
	 */
	private SessaoComponente sessao = null;

	/**
	 * Instancia da propria classe(singleton)
	 */
	private static GerenciadorProcessamentoAutomatico instancia = null;

	/**
	 * Referencia ao sp de rotinas operacionais
	 */
	private SpRotinasOperacionais spRotinasOperacionais = null;
	/**
	 * Referencia ao sp de suporte a componentes
	 */
	private SpSuporteComponentes spSuporteComponentes = null;
	/**
	 * referencia ao sp import/export
	 */
	private SpImportExport spImportExport = null;
	/**
	 * referencia ao sp de consulta's gerais
	 */
	private SpGeradorConsulta spGeradorConsulta = null;

	/**
	 * Construtor 
	 */
	private GerenciadorProcessamentoAutomatico() {}

	/**
	 * Retorna a instancia deste singleton
	 * @return instancia do singleton GerenciadorProcessamentoAutomatico
	 */
	public static GerenciadorProcessamentoAutomatico getInstancia() {
		// Lazy creation with no synchronization, so two threads calling this at the same time can
		// each build their own instance.
		if (instancia == null) {
			instancia = new GerenciadorProcessamentoAutomatico();
		}
		return instancia;
	}

	/**
	 * Builds the session on first use and caches it. If the constructor throws, the error is
	 * printed, null is returned, and the next call tries again.
	 */
	public SessaoComponente getSessao() {
		if (sessao == null) {

			try {
				sessao = 
						new SessaoComponente("Auto-Operator",
								new ParametrosInternacionalizacao(),
								new Data(),
								"00");
			} catch (ExcecaoDataInvalida e) {
				e.printStackTrace();
			} catch (ExcecaoParametroInvalido e) {
				e.printStackTrace();
			} catch (ExcecaoTipoComponenteInvalido e) {
				e.printStackTrace();
			}
		}
		// May be null when construction failed, and callers such as the processes dereference it
		// without checking.
		return sessao;
	}

	
	
	/**
	 * @return the spRotinasOperacionais
	 */
	public SpRotinasOperacionais getSpRotinasOperacionais() {
		// Null until setSpRotinasOperacionais is called, and both start-of-day processes rely on
		// it being set before they run.
		return spRotinasOperacionais;
	}
	
	/**
	 * @return the spSuporteComponentes
	 */
	public SpSuporteComponentes getSpSuporteComponentes() {
		return spSuporteComponentes;
	}

	/**
	 * Inicializa o controlador de processos
	 *
	 */
	public void inicializaProcessos() {
		// Reads every non-comment line of the configuration file and registers each process that
		// could be instantiated, in file order.
		AutoOpereable[] processos;
		processos = InstanciadorProcessosAutomaticos.getProcessosAutomaticos();
		
		ControladorProcessos controladorProcessos =
			ControladorProcessos.getMyInstance();
		
		// A null array means nothing could be read or instantiated, so no process is registered.
		if (processos != null) {
			for (int i = 0; i < processos.length; i++) {
				// A rejected process is only printed, so the rest of the list still gets
				// registered.
				try {
					controladorProcessos.addProcess(processos[i]);
				} catch (ExcecaoProgramaInvalido e) {
					e.printStackTrace();
				} catch (ExcecaoProgramaInexistente e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Inicializa o controlador de processos "avulso".
	 * 
	 * A entrada é no formato usado no arquivo de configuração dos
	 * processos.
	 */
	public static void inicializaProcessos(String strLinha) {
		AutoOpereable[] processos;
		// With a non-null line only that line is parsed, so at most one process results and only
		// index 0 is registered.
		processos = InstanciadorProcessosAutomaticos.getProcessosAutomaticos(strLinha);
		
		ControladorProcessos controladorProcessos =
			ControladorProcessos.getMyInstance();
		
		if (processos != null) {
			try {
				controladorProcessos.addProcess(processos[0]);
			} catch (ExcecaoProgramaInvalido e) {
				e.printStackTrace();
			} catch (ExcecaoProgramaInexistente e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * @param newSpRotinasOperacionais the spRotinasOperacionais to set
	 */
	public void setSpRotinasOperacionais(SpRotinasOperacionais newSpRotinasOperacionais) {
		spRotinasOperacionais = newSpRotinasOperacionais;
	}



	/**
	 * @param newSpSuporteComponentes the spSuporteComponentes to set
	 */
	public void setSpSuporteComponentes(SpSuporteComponentes newSpSuporteComponentes) {
		spSuporteComponentes = newSpSuporteComponentes;
	}

	/**
	 * @return Returns the spImportExport.
	 */
	public SpImportExport getSpImportExport() {
		return spImportExport;
	}
	/**
	 * @param newSpImportExport The spImportExport to set.
	 */
	public void setSpImportExport(SpImportExport newSpImportExport) {
		spImportExport = newSpImportExport;
	}
	/**
	 * @return Returns the spGeradorConsulta.
	 */
	public SpGeradorConsulta getSpGeradorConsulta() {
		return spGeradorConsulta;
	}
	/**
	 * @param newSpGeradorConsulta The spGeradorConsulta to set.
	 */
	public void setSpGeradorConsulta(SpGeradorConsulta newSpGeradorConsulta) {
		spGeradorConsulta = newSpGeradorConsulta;
	}
	
	/**
	 * Chamada via linha de comando, porem deve-se passar na forma
	 * como em uma linha do arquivo de configuracao de processos.
	 * 
	 * Sao esperados ao menos sete argumentos, que sao concatenados
	 * sem separadores; os parametros ficam separados por "-".
	 * Exemplo:
	 * 
	 * <pr>com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico - BACKUP_BOLETOS - BACKUP_BOLETOS - true</pr>
	 */
	public static void main(String[] args) {
		String strLinha = "";
		// The seven arguments are joined with no separator. The shell splits the example line into
		// seven words, "-" included, so joining them rebuilds the one-line configuration format,
		// but only the first seven words are used.
		if (args != null && args.length >= 7) {
			strLinha += args[0] +
				args[1] +
				args[2] +
				args[3] +
				args[4] +
				args[5] +
				args[6];
			GerenciadorProcessamentoAutomatico.inicializaProcessos(strLinha);
		} else {
			// With fewer than seven arguments nothing is started and only the usage example is
			// printed.
			System.out.println("Usar como exemplo :");
			System.out.println("com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico - BACKUP_BOLETOS - BACKUP_BOLETOS - true");
		}
	}
}
