/*
 * Builds the base by running other installers in a fixed order: operations, basic business rules,
 * SP, PDV, and optional business rules only when the "N" argument is given. Each installer
 * receives the same lazily created ConcentradorCadastrosComponente. The SP installer instead
 * receives the separate ConcentradorCadastrosP2K. main parses the arguments, runs the
 * installation, logs any ExcecaoErroCAD and exits with status 0.
 */
package com.fensaro.services.install;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.lc.InstaladorBaseOperacoesPDVLC;
import com.fensaro.services.installPDV.InstaladorBaseDadosPDV;
import com.fensaro.services.installPDV.InstaladorBaseDadosRNBasico;
import com.fensaro.services.installPDV.InstaladorBaseDadosRNOpcional;
import com.fensaro.util.CSIDebug;

import java.util.Locale;

public class InstaladorBaseDadosP2K {

	/**
	 * Matched with equalsIgnoreCase, so both "N" and "n" turn on the optional rules.
	 */
	static final String PARAMETRO_INSTALAR_REGRA_DE_NEGOCIO = "N";

	/**
	 * Created on first getConcentrador call and handed only to the SP installer.
	 */
	private ConcentradorCadastrosP2K concentradorCadastros = null;

	public ConcentradorCadastrosP2K getConcentrador() {
		if (concentradorCadastros == null) {
			concentradorCadastros = new ConcentradorCadastrosP2K();	
		}

		return concentradorCadastros;
	}
	
    /**
     * No installer call is guarded, so the first ExcecaoErroCAD skips the remaining installers and
     * propagates to main.
     */
    private void instalarBase(boolean instalarRegraNegocio) throws ExcecaoErroCAD
	{
    	CSIDebug.println("#### InstaladorBaseDadosP2K.instalarBase(boolean) ##INICIO##");

		CSIDebug.println("\tInstanciando instaladores");
		InstaladorBaseOperacoesPDVLC instaladorOperacoes = new InstaladorBaseOperacoesPDVLC();
		InstaladorBaseDadosRNBasico instaladorRNBasico = new InstaladorBaseDadosRNBasico();

		InstaladorBaseDadosSP instaladorSP = new InstaladorBaseDadosSP();
		InstaladorBaseDadosSP2 instaladorSP2 = new InstaladorBaseDadosSP2();

		InstaladorBaseDadosPDV instaladorPDV = new InstaladorBaseDadosPDV();

		InstaladorBaseDadosAV instaladorAV = new InstaladorBaseDadosAV();

		InstaladorBaseDadosRNOpcional instaladorRNOpcional = new InstaladorBaseDadosRNOpcional();

		// getConcentradorComponente caches its instance, so every installer given it shares one
		// set of registries.
		instaladorOperacoes.setConcentrador(this.getConcentradorComponente());
		instaladorRNBasico.setConcentrador(this.getConcentradorComponente());
		instaladorSP.setConcentrador(this.getConcentrador());
		instaladorSP2.setConcentrador(this.getConcentradorComponente());
		instaladorPDV.setConcentrador(this.getConcentradorComponente());
		instaladorAV.setConcentrador(this.getConcentradorComponente());
		instaladorRNOpcional.setConcentrador(this.getConcentradorComponente());

		CSIDebug.println("\tInstalando objetos da base de operacoes");
		instaladorOperacoes.instalarBase();

		CSIDebug.println("\tInstalando objetos de Regra de neg\u00f3cio B\u00e1sicos");
		instaladorRNBasico.instalarBase();

		CSIDebug.println("\tInstalando objetos do SP");
		instaladorSP.instalarBase();

		CSIDebug.println("\tInstalando objetos do PDV");
		instaladorPDV.instalarBase();

		// As regras de negocio opcionais so sao instaladas quando pedidas pelo parametro "N"
		if (instalarRegraNegocio)
		{
			CSIDebug.println("\tInstalando objetos de Regra de neg\u00f3cio Opcionais");
			instaladorRNOpcional.instalarBase();
		}
		
    	CSIDebug.println("#### InstaladorBaseDadosP2K.instalarBase(boolean) ##FIM##");
	}

	public static void main(String[] args) {
		CSIDebug.println("#### InstaladorBaseDadosP2K.main(String[]) ##INICIO##");
		Locale.setDefault(new Locale("pt", "BR"));

		boolean instalarRegraDeNegocio = false;
		InstaladorBaseDadosP2K instaladorP2K = null;

		// Every argument must be "N" in any case. For example, {"n"} or {"N","N"} enables the
		// optional rules, while {"N","x"} prints the syntax and exits on "x" before installing
		// anything. No arguments leaves the flag false.
		for (int i=0;i<args.length;i++)
		{
			if(args[i].equalsIgnoreCase(PARAMETRO_INSTALAR_REGRA_DE_NEGOCIO))
			{
				instalarRegraDeNegocio = true;
			}
			else
			{
				System.out.println("Par\u00e2metro inv\u00e1lido\n\tsintaxe: InstaladorBaseDados [N]");
				System.exit(0);
			}
		}

		CSIDebug.println("\tinstalarRegraDeNegocio = "+instalarRegraDeNegocio);
		CSIDebug.println("\tIniciando a instalacao");
		instaladorP2K = new InstaladorBaseDadosP2K();
		try
		{
			instaladorP2K.instalarBase(instalarRegraDeNegocio);
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("\talgum erro no acesso aos cadastros");
			CSIDebug.println(e);
		}

		System.exit(0);
		CSIDebug.println("#### InstaladorBaseDadosP2K.main(String[]) ##FIM##");
	}

	/**
	 * Lazily created shared component concentrator. It is distinct from concentradorCadastros, and
	 * both may exist at once.
	 */
	private ConcentradorCadastrosComponente concentradorComponente = null;

	public ConcentradorCadastrosComponente getConcentradorComponente() {
		if (concentradorComponente == null) {
			concentradorComponente = new ConcentradorCadastrosComponente();	
		}

		return concentradorComponente;
	}


}
