/*
 * When the printer runs in emulated fiscal mode, loads the current emulated fiscal counters and,
 * if the grand total, reduction count or coupon number is zero or less, asks the operator to type
 * them in. processa labels the parameter "Abertura de Caixa" and calls
 * sincronizaDadosFiscaisEmulados only in emulated mode, otherwise returning 0. The counters,
 * possibly replaced by the typed values, are then restored into the emulator CMOS and saved by the
 * emulated printer manager. The result is 2 when the operator cancels the screen, and 0 otherwise,
 * including after a caught exception.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaInserirContadoresDadosFiscaisEmulados;
import com.fensaro.components.pointOfSale.screens.TelaInserirContadoresDadosFiscaisEmulados;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.AnalisadorDadosFiscaisEmulados;

import javax.swing.JOptionPane;

public class MicDefineContadoresDadosFiscaisEmulados extends MicroOperacao{
	/**
	 * Message key shown in the error dialog before the counter entry screen opens.
	 */
	private static final String PDV1143 = "PDV1143";
	
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametro) {
		
		CSIDebug.println("MicDefineContadoresDadosFiscaisEmulados :: INICIO");
		parametro.setDescricao("Abertura de Caixa");
		if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
			return sincronizaDadosFiscaisEmulados(componente);
		else
			return 0;
	}
	private int sincronizaDadosFiscaisEmulados(Componente componente){
		ControladorPerifericos controladorPerifericos = componente.getPerifericos();
		GerenciadorImpressoraPDV gerImp = componente.getPerifericos().getGerenciadorImpressora(); //Gerenciador Impressora
		int retorno = 0;
		try{
			
			// Current emulated counters built from the printer's fiscal information; this same
			// object is later overwritten and restored.
			InformacoesFiscais infoFiscais = AnalisadorDadosFiscaisEmulados.recuperaDadosAtuais(componente, gerImp.obterInformacoesFiscais());
			
			// One unset counter is enough, e.g. a positive grand total with zero reductions still
			// opens the entry screen.
			if(infoFiscais.getGrandeTotal().lesserOrEquals(CSIBigDecimal.ZERO) || 
					infoFiscais.getNumeroReducoes() <= 0 ||
					infoFiscais.getNumeroCupom() <= 0){
				

				// Mostra mensagem de informação ao operador
				String msg = (MensagensPDV.getDescricao(PDV1143));
				JOptionPane.showMessageDialog(null,
						msg,
						"",
						JOptionPane.ERROR_MESSAGE, null);

				RetornoTelaInserirContadoresDadosFiscaisEmulados retornoTela = 
					new TelaInserirContadoresDadosFiscaisEmulados(componente.getGerenciadorFrames().getFrame(), 
							true, 
							String.valueOf(infoFiscais.getNumeroCupom()), 
							infoFiscais.getGrandeTotal(), 
							infoFiscais.getNumeroReducoes()).play();
				
				// A null result or any button other than OK shows PDV10 on the operator display
				// and returns 2, skipping the restore.
				if(retornoTela == null || retornoTela.getTipoRetorno() != TelaInserirContadoresDadosFiscaisEmulados.RETORNO_BUTTON_OK){
					controladorPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV10"), "", 0,0);
					return 2;
				}else{
					
					String cooTela = retornoTela.getCoo();
					String qtdReducoesTela = retornoTela.getQtdReducoes();
					CSIBigDecimal valorGTTela = retornoTela.getGtDia();
					
					//se coo, quantReducoes e GT forem vazios ou zero,
					//inicializa a data de inicio dos contadores.
					
					//Tratando também o Gerenciador CMOS, para a transação ser commitada.
					try {
						// Only when all three typed values are empty or zero is the movement date
						// stored as the counters' start date, inside its own CMOS transaction.
						if((cooTela.equalsIgnoreCase("") || Integer.parseInt(cooTela) == 0) && 
							(qtdReducoesTela.equalsIgnoreCase("") || Integer.parseInt(qtdReducoesTela) == 0) &&
							(valorGTTela == null || valorGTTela.equals(CSIBigDecimal.ZERO))){
							controladorPerifericos.getCmos().beginTransaction();
							controladorPerifericos.getCmos().setDataInicializacaoContadores(componente.getDataMovimento());
							controladorPerifericos.getCmos().commitTransaction();
						}
					} catch (Exception e) {
						// A failure here is only logged, so the typed counters are still applied
						// below.
						CSIDebug.println(e);
					}
					
					if(infoFiscais != null){
						infoFiscais.setGrandeTotal(valorGTTela);
						infoFiscais.setNumeroCupom(Integer.parseInt(cooTela));
						infoFiscais.setNumeroReducoes(Integer.parseInt(qtdReducoesTela));
					}
				}
			}

			// Reached on both paths: with the loaded counters when they were already set, or with
			// the operator's values.
			gerImp.restauraCMOSEmulador(infoFiscais);
			CSIDebug.println("MicDefineContadoresDadosFiscaisEmulados :: restaurou CMOSEmulador");
			((GerenciadorImpressoraFiscalEmuladaPDV) gerImp).gravaTransacaoInformacoesFiscaisEmuladas();
			CSIDebug.println("MicDefineContadoresDadosFiscaisEmulados :: gravou informações fiscais emuladas");
		}catch(Exception e){
			e.printStackTrace();
		}
		return retorno;
	}

}
