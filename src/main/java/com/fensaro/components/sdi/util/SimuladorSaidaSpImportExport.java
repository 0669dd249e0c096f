/*
 * Command-line driver that exports records of one registry to an SDI output file. main reads a
 * layout key, a registry number and a start date, assigns the shared concCad, and wires
 * AcessoCadastroSP, MapeadorDadosSaida and GeracaoPortaSaida together. It collects a ChaveDados
 * per record found between the start date and the date from the no-argument Data constructor. It
 * changes the layout's AtributosArquivo path and file name before handing layout and keys to
 * geraPortaSaida. concCad must be assigned before buscaCodigosLojas or inicializaCadastros run,
 * since both dereference it.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoDadosSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.ChaveDados;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCampoArquivoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class SimuladorSaidaSpImportExport {
	/**
	 * Shared registry concentrator. It is null until main assigns it, so the static helpers below
	 * only work after that point in main.
	 */
	private static ConcentradorCadastrosP2K concCad;

	/**
	 * Returns the code of every store in the order of the collection from busca, or an empty array
	 * when any listed registry exception occurs. In that case the stores transaction is rolled
	 * back and the exception is swallowed. For example, an ExcecaoObjetoInexistente from busca
	 * yields length 0, and the user export in main then skips its loop and exits.
	 */
	public static String[] buscaCodigosLojas() {
		CSIDebug.println("#### SpImportExport.buscaCodigosLojas() - INICIO");
		Collection resultado = null;
		// Starts empty rather than null, so every failure path still returns an array the caller
		// can take the length of.
		String[] codigosLojas = new String[0];

		try {
			concCad.getCadastroBancoLojas().beginTransaction(6);

			CSIDebug
					.println("#### SpImportExport.buscaCodigosLojas() - vai buscar lojas");

			resultado = concCad.getCadastroLoja().busca();

			CSIDebug
					.println("#### SpImportExport.buscaCodigosLojas() - busquei lojas");

			// The commit comes before the codes are copied; the copy loop only reads the already
			// returned collection.
			concCad.getCadastroBancoLojas().commitTransaction(5);

			CSIDebug
					.println("#### SpImportExport.buscaCodigosLojas() - vai pegar codigos lojas");

			// Sized to the collection so each Loja fills one slot; three stores fill indices 0 to
			// 2.
			codigosLojas = new String[resultado.size()];

			Iterator it = resultado.iterator();
			int i = 0;
			while (it.hasNext()) {
				Loja loja = (Loja) it.next();
				codigosLojas[i++] = loja.getCodigo();
			}
			CSIDebug
					.println("#### SpImportExport.buscaCodigosLojas() - peguei codigos lojas");
		} catch (ExcecaoObjetoInexistente e) {
			// Failures of the rollback itself are ignored here and in every handler below, so this
			// method never throws.
			try {
				concCad.getCadastroBancoLojas().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				concCad.getCadastroBancoLojas().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				concCad.getCadastroBancoLojas().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
		} catch (ExcecaoErroCAD e) {
			try {
				concCad.getCadastroBancoLojas().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				concCad.getCadastroBancoLojas().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
		} catch (ExcecaoCADFatal e) {
			try {
				concCad.getCadastroBancoLojas().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
		}
		CSIDebug.println("#### SpImportExport.buscaCodigosLojas(Data) - FIM");
		return codigosLojas;
	}


	/**
	 * Calls four getters and discards the results, so only their effect on concCad matters. A
	 * fatal error is only logged, and main goes on afterwards.
	 */
	public static void inicializaCadastros() {
		try {
			concCad.getCadastroBancoProdutos();
			concCad.getCadastroBancoTransacoes();
			concCad.getCadastroProduto();
			concCad.getCadastroTransacoes();
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
		}
	}

	
	/**
	 * Expects five arguments: layout key, registry number, then day, month and year of the start
	 * date. Fewer arguments raise ArrayIndexOutOfBoundsException, and non-numeric ones raise
	 * NumberFormatException.
	 */
	public static void main(String args[]) {
		CSIDebug.println("#### TestaGeracaoSaidaComChaves.main() - INICIO");
		System.out
				.println("=====> TestaGeracaoSaidaComChaves.main() - Hora inicial =====> "
						+ new Hora().horaToString());

		ChaveString chaveString = new ChaveString(args[0]);
		int numCadastro = Integer.parseInt(args[1]);
		int dia = Integer.parseInt(args[2]);
		int mes = Integer.parseInt(args[3]);
		int ano = Integer.parseInt(args[4]);

		Data dataInicio = null;
		Data dataFim = null;
		try {
			dataInicio = new Data(dia, mes, ano);
			CSIDebug
					.println("=====> Estamos utilizando a seguinte data inicial =====> "
							+ dataInicio.dataToString());

			dataFim = new Data();
			CSIDebug
					.println("=====> Estamos utilizando a seguinte data final =====> "
							+ dataFim.dataToString());
		} catch (ExcecaoDiaInvalido e) {
			// An invalid day, month or year is logged and the process ends with status 0.
			CSIDebug.println(e);
			System.exit(0);
		} catch (ExcecaoMesInvalido e) {
			CSIDebug.println(e);
			System.exit(0);
		} catch (ExcecaoAnoInvalido e) {
			CSIDebug.println(e);
			System.exit(0);
		}

		
		CSIDebug.println("==> Iniciando geração de saída...");

		concCad = new ConcentradorCadastrosP2K();
		// The root directory is set before inicializaCadastros, so it is in place before any
		// registry getter runs.
		concCad.setDirRaiz("\\p2k\\sp");
		inicializaCadastros();

		CSIDebug
				.println("==> cria instancia da classe q permite acessar o bd do sp...");

		AcessoDadosSaida acessoSaida = new AcessoCadastroSP();

		CSIDebug.println("==> Cria instancia do mapeador de saida...");

		MapeadorDadosSaida map = new MapeadorDadosSaida(concCad);

		CSIDebug
				.println("\t\t=====> TestaCargaSaida.main() =====> Cria instancia do gerador de saida...");

		// The generator reads records through the mapper, which was built on concCad, together
		// with acessoSaida.
		GeracaoPortaSaida g = new GeracaoPortaSaida(map, acessoSaida);

		LayoutSDI layout = null;
		try {
			// A failed lookup is only logged and leaves layout null; the next statement
			// dereferences it.
			layout = FabricaDALEP.getCadastroLayoutSDI().busca(chaveString);
		} catch (Exception e) {
			CSIDebug.println("\tErro na busca do layout");
			CSIDebug.println(e);
		}

		((AtributosArquivo) layout.getAtributos()).setCaminho("d:\\p2k\\sdi\\movHost\\" + ano + mes + dia + "\\");

		// The directory set just above joins the int values without padding, so day 5, month 3 and
		// year 9 give the folder name 935.
		CSIDebug.println("====> Vamos processar o layout : " + chaveString);

		ChaveDados[] chDados = null;
		Collection colecao = null;

		// 54 exports option menus, 5 exports users per store and 6 exports functions. Any other
		// number leaves chDados null for the final generation call.
		switch (numCadastro) {
		case 54:
			
			try {
				colecao = acessoSaida.buscaOpcoesMenuPorPeriodo(dataInicio,
						dataFim);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
				System.exit(0);
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				System.exit(0);
			}

			String movHostOpMenu = ((AtributosArquivo) layout.getAtributos())
					.getFileName();

			
			// The suffix is appended to whatever name the layout currently holds.
			movHostOpMenu += ".001";

			((AtributosArquivo) layout.getAtributos())
					.setFileName(movHostOpMenu);
			CSIDebug.println("movhost = " + movHostOpMenu);

			// One ChaveDados per record, carrying numCadastro, the record key and the constant 1.
			chDados = new ChaveDados[colecao.size()];

			Iterator iteratorOpcoesMenu = colecao.iterator();
			int contadorOpcoesMenu = 0;
			while (iteratorOpcoesMenu.hasNext()) {
				OpcaoMenu opMenu = (OpcaoMenu) iteratorOpcoesMenu.next();
				Chave chave = opMenu.getChave();
				chDados[contadorOpcoesMenu++] = new ChaveDados(numCadastro, chave,
						1);
			}
			break;

		case 5:
			
			// Set only when a store's generation returns without exception. If no store succeeds,
			// the process exits before the final generation.
			boolean buscouUsuarios = false;

			String[] codsLojas = buscaCodigosLojas();
			CSIDebug
					.println("=====> Buscamos quantas lojas? =====> "
							+ codsLojas.length);
			// Numbers the per-store files starting at 1.
			int seqArquivo = 1;

			// Each store with users gets its own file, generated inside this loop.
			for (int l = 0; l < codsLojas.length; l++) {
				CSIDebug.println("loja(" + l + ") = ["
						+ codsLojas[l] + "]");

				try {
					CSIDebug
						.println("vai buscar usuarios da loja"
								+ codsLojas[l]);

					// ExcecaoObjetoInexistente, meaning no users for this store, skips silently to
					// the next store without advancing seqArquivo. ExcecaoErroCAD logs and exits.
					colecao = acessoSaida.buscaUsuariosPorPeriodoLoja(
							codsLojas[l], dataInicio, dataFim);
					CSIDebug.println("buscou usuarios!");
					chDados = new ChaveDados[colecao.size()];
					
					Iterator iteratorUsuario = colecao.iterator();
					int contadorUsuario = 0;
					while (iteratorUsuario.hasNext()) {
						Usuario usuario = (Usuario) iteratorUsuario.next();
						Chave chave = usuario.getChave();
						chDados[contadorUsuario++] = new ChaveDados(numCadastro, chave,
								1);
					}
					
					// A name such as MOVUSR.TXT becomes MOVUSR.1 for the first store. Because the
					// result is written back into the layout, the next read gives MOVUSR.1, which
					// trims to MOVUSR again and becomes MOVUSR.2.
					String movHostUser = ((AtributosArquivo) layout.getAtributos())
							.getFileName();

					// nome do arquivo ate o primeiro '.', seguido do sequencial da loja
					String movHostUserFinal = "";
					for (int i = 0; i < movHostUser.length(); i++)
						if (movHostUser.charAt(i) != '.')
							movHostUserFinal += movHostUser.charAt(i);
						else
							break;
					movHostUserFinal += ".";
					movHostUserFinal += seqArquivo;
					movHostUser = movHostUserFinal;
					seqArquivo++;

					((AtributosArquivo) layout.getAtributos())
							.setFileName(movHostUser);
					CSIDebug.println("movhost = " + movHostUser);

					try {
						// A failure for one store is only logged, and the loop moves on to the
						// next store.
						g.geraPortaSaida((ChaveString) layout.getChave(),
								layout.getAtributos(), chDados);
						buscouUsuarios = true;
					} catch (ExcecaoErroEscrita e) {
						CSIDebug.println(e);
					} catch (ExcecaoLayoutNulo e) {
						CSIDebug.println(e);
					} catch (ExcecaoCampoArquivoInvalido e) {
						CSIDebug.println(e);
					} catch (ExcecaoFaltaCampoTipificacao e) {
						CSIDebug.println(e);
					} catch (ExcecaoCADFatal e) {
						CSIDebug.println(e);
					} catch (SDIException e) {
						CSIDebug.println(e);
					} catch (ExcecaoErroCAD e) {
						CSIDebug.println(e);
					} catch (ExcecaoParametroInvalido e) {
						CSIDebug.println(e);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println(e);
					}
				} catch (ExcecaoObjetoInexistente e) {
				} catch (ExcecaoErroCAD e) {
					CSIDebug.println(e);
					System.exit(0);
				}
			}
			// Reached after all stores are tried; exits unless at least one store produced output.
			if (!buscouUsuarios) {
				CSIDebug.println("=====> Nao exportou usuarios!!!");
				System.exit(0);
			}
			break;

		case 6:
			try {
				CSIDebug.println("\n\n\tFaremos o mapeamento de FUNCAO.");
				colecao = acessoSaida.buscaFuncoesPorPeriodo(dataInicio,
						dataFim);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
				System.exit(0);
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				System.exit(0);
			}

			String movHostFunc = ((AtributosArquivo) layout.getAtributos())
					.getFileName();

			// Same ".001" suffix rule as the option-menu case.
			movHostFunc += ".001";

			((AtributosArquivo) layout.getAtributos())
					.setFileName(movHostFunc);
			CSIDebug.println("movhost = " + movHostFunc);

			chDados = new ChaveDados[colecao.size()];

			Iterator iteratorFuncoes = colecao.iterator();
			int contadorFuncoes = 0;
			while (iteratorFuncoes.hasNext()) {
				Funcao funcao = (Funcao) iteratorFuncoes.next();
				Chave chave = funcao.getChave();
				chDados[contadorFuncoes++] = new ChaveDados(numCadastro, chave,
						1);
			}

			break;
		}
		
		// Runs once for every registry number. For case 5 it uses the keys and file name left by
		// the last store that was queried.
		try {
			CSIDebug.println("=====> Executa geraPortaSaida()...");
			CSIDebug.println("=====> chave do layout processado = "+chaveString);
			g.geraPortaSaida((ChaveString) layout.getChave(), layout
					.getAtributos(), chDados);
		} catch (ExcecaoErroEscrita e) {
			CSIDebug.println(e);
		} catch (ExcecaoLayoutNulo e) {
			CSIDebug.println(e);
		} catch (ExcecaoCampoArquivoInvalido e) {
			CSIDebug.println(e);
		} catch (ExcecaoFaltaCampoTipificacao e) {
			CSIDebug.println(e);
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
		} catch (SDIException e) {
			CSIDebug.println(e);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
		} catch (ExcecaoParametroInvalido e) {
			CSIDebug.println(e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		System.out
				.println("=====> TestaGeracaoSaidaComChaves.main() - Hora Final =====> "
						+ new Hora().horaToString());

		CSIDebug.println("#### TestaGeracaoSaidaComChaves.main() - FIM");

		// Exits with status 0 whatever happened above.
		System.exit(0);
	}
}
