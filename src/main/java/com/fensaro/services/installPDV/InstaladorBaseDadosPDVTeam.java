/*
 * Command-line entry point that builds one registry hub and runs the installers against it in
 * sequence: operations, basic business rules, PDV screens and payment links, then the optional
 * business rules when asked. main reads the arguments, sets the default locale and calls
 * instalarBase. An ExcecaoErroCAD from any step skips the later steps and is logged by main.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.lc.InstaladorBaseOperacoesPDVLC;
import com.fensaro.util.CSIDebug;

import java.util.Locale;

public class InstaladorBaseDadosPDVTeam {
	/**
	 * The only argument accepted, compared ignoring case, so either N or n switches on the
	 * optional business rules.
	 */
	static final String PARAMETRO_INSTALAR_REGRA_DE_NEGOCIO = "N";

	private ConcentradorCadastrosComponente concentradorCadastros = null;

	public ConcentradorCadastrosComponente getConcentrador() {
		if (concentradorCadastros == null) {
			concentradorCadastros = new ConcentradorCadastrosComponente();

		}
		return concentradorCadastros;
	}

	/**
	 * The hub comes from getConcentrador and is handed to the basic, PDV and optional installers
	 * so they share one set of registries. The steps run strictly one after another, and an
	 * exception from any step skips all the later ones.
	 */
	private void instalarBase(boolean instalarRegraNegocio) throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDVTeam.instalarBase(boolean) ##INICIO##");

		CSIDebug.println("	Instanciando instaladores");

		InstaladorBaseDadosRNBasico instaladorRNBasico = new InstaladorBaseDadosRNBasico();
		InstaladorBaseDadosPDV instaladorPDV = new InstaladorBaseDadosPDV();
		InstaladorBaseOperacoesPDVLC instaladorOperacoes = new InstaladorBaseOperacoesPDVLC();
		InstaladorBaseDadosRNOpcional instaladorRNOpcional = new InstaladorBaseDadosRNOpcional();
		instaladorRNBasico.setConcentrador(getConcentrador());
		instaladorPDV.setConcentrador(getConcentrador());

		instaladorRNOpcional.setConcentrador(getConcentrador());

		CSIDebug.println("	Instalando objetos da base de operacoes");
		instaladorOperacoes.instalarBase();

		CSIDebug.println("	Instalando objetos de Regra de negócio Básicos");
		instaladorRNBasico.instalarBase();

		CSIDebug.println("	Instalando objetos do SP");
		
		CSIDebug.println("	Instalando objetos do PDV");
		instaladorPDV.instalarBase();
		
		CSIDebug.println("	Instalando objetos do AV");

		CSIDebug.println("	Instalando objetos do SP2");

		if (instalarRegraNegocio) {
			CSIDebug.println("	Instalando objetos de Regra de negócio Opcionais");
			instaladorRNOpcional.instalarBase();
		}

		CSIDebug.println("#### InstaladorBaseDadosPDVTeam.instalarBase(boolean) ##FIM##");

	}

	public static void main(String[] args) {
		CSIDebug.println("#### InstaladorBaseDadosPDVTeam.main(String[]) ##INICIO##");
		// Set before any installer runs, so default-locale operations during installation use
		// pt_BR.
		Locale.setDefault(new Locale("pt", "BR"));
		

		boolean instalarRegraDeNegocio = false;

		InstaladorBaseDadosPDVTeam instaladorPDVTeam = null;

		// Any argument other than N or n prints the syntax and exits with status 0 at once, even
		// if N appeared earlier; repeating N is accepted.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equalsIgnoreCase(PARAMETRO_INSTALAR_REGRA_DE_NEGOCIO)) {
				instalarRegraDeNegocio = true;
				continue;
			}
			//	 parâmetro inválido
			System.out.println("Parâmetro inválido\n	sintaxe: InstaladorBaseDados [N]");
			System.exit(0);

		}
		CSIDebug.println(new StringBuffer("	instalarRegraDeNegocio = ").append(instalarRegraDeNegocio).toString());
		CSIDebug.println("	Iniciando a instalacao");
		instaladorPDVTeam = new InstaladorBaseDadosPDVTeam();
		try {
			instaladorPDVTeam.instalarBase(instalarRegraDeNegocio);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("	algum erro no acesso aos cadastros");
			CSIDebug.println(e);
		}
		System.exit(0);

		CSIDebug.println("#### InstaladorBaseDadosPDVTeam.main(String[]) ##FIM##");

	}
}
