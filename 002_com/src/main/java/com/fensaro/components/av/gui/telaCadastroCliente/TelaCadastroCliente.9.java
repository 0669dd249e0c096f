/*
 * Customer registration screen for the sales assistant. It fills the state and marital-status
 * combo boxes from constant tables, clears its text fields, and validates typed data by copying
 * each field, in a fixed order, into a PessoaFisicaValida built with a cash-sale validation rule.
 * A rejected value moves focus to its field and throws an ExcecaoTela carrying a message key, so
 * the first failure stops validation. Only when no step throws is the built person stored through
 * setPessoa. The main method wires a standalone AssistenteVendas from a serialized configuration
 * and plays the screen.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.AVMapeadorEventos;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposEstadoCivil;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.DadosProfissionais;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaFisicaValida;
import com.fensaro.info.identificacoes.av.ValidaPessoaAVVendaAVista;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InternacionalizacaoLocal;
import com.fensaro.util.CSIDebug;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class TelaCadastroCliente extends CSIGuiAssistenteVendas
{
	/**
	 * Holds the last person accepted by validaDados. It stays null until a validation run
	 * completes, and nothing in this class resets it to null.
	 */
	PessoaFisica pessoaFisica = null;

	/**
	 * Fields cleared with limpa() instead of setText are the CPF, RG, dependents and
	 * residence-time fields. Combo boxes, date fields, money fields and check boxes are not reset
	 * here.
	 */
	private void limpaCampos()
	{
		getCSITextFieldBairroEmpresa().setText("");
		getCSITextFieldBairroResidencia().setText("");
		getCSITextFieldCargo().setText("");
		getCSITextFieldCartaoBonzao().setText("");
		getCSITextFieldCarteiraProfissional().setText("");
		getCSITextFieldComplementoEmpresa().setText("");
		getCSITextFieldComplementoResidencia().setText("");
		getCSITextFieldCpf().limpa();		
		getCSITextFieldLogradouroEmpresa().setText("");
		getCSITextFieldLogradouroResidencia().setText("");
		getCSITextFieldMunicipioEmpresa().setText("");
		getCSITextFieldMunicipioResidencia().setText("");
		getCSITextFieldNacionalidade().setText("");
		getCSITextFieldNaturalidade().setText("");
		getCSITextFieldNome().setText("");
		getCSITextFieldNomeMae().setText("");
		getCSITextFieldNomePai().setText("");
		getCSITextFieldNumeroDependentes().limpa();		
		getCSITextFieldNumeroEmpresa().setText("");
		getCSITextFieldNumeroResidencia().setText("");
		getCSITextFieldOrgaoExpedidor().setText("");
		getCSITextFieldRamalEmpresa().setText("");
		getCSITextFieldRamalResidencia().setText("");
		getCSITextFieldRef().setText("");
		getCSITextFieldRg().limpa();
		getCSITextFieldSerie().setText("");
		getCSITextFieldSetorEmpresa().setText("");
		getCSITextFieldSetorResidencia().setText("");
		getCSITextFieldTelefoneEmpresa().setText("");
		getCSITextFieldTelefoneResidencia().setText("");
		getCSITextFieldTempoResidencia().limpa();
		
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) 
	{
		try 
		{
			FileInputStream arqR=null;
			ObjectInputStream objR=null;
			ConfAV confAVr=null;			

			// Configuration is read as a serialized ConfAV object
			arqR=new FileInputStream("c:\\av\\confComponente.properties");
			objR=new ObjectInputStream(arqR);
			confAVr=(ConfAV)objR.readObject();
			arqR.close();								

			
			InternacionalizacaoLocal internacionalizacao = new InternacionalizacaoLocal();
			// The internationalization parameters come from the user of the session stored inside
			// the loaded configuration. They are then reused for a new local administrator user.
			ParametrosInternacionalizacao paramsInt = confAVr.getSessaoComponente().getUsuario().getParametrosInternacionalizacao();
			Usuario usuario = new UsuarioFuncionario("Administrator","12345","adm",paramsInt);
			AVMapeadorEventos avEventos = new AVMapeadorEventos();
			AssistenteVendas av = new AssistenteVendas();
			av.setConfiguracao(confAVr);
			av.setInterfaceInternacionalizacao(internacionalizacao);
			EntradaDadosTela entrada = new EntradaDadosTela(av);
			// Fixed component and session ids, used only for this standalone run.
			String idComponente = "05";
			String idSessao = "01";
			SessaoComponente umaSessao = 
	        	new SessaoComponente(idSessao, usuario, new Data(), idComponente);
	        av.setInterfaceInternacionalizacao(internacionalizacao);
	        av.setSessaoComponente(umaSessao);
	        av.setMapeador(avEventos);
			TelaCadastroCliente tela = new TelaCadastroCliente();
			tela.setIntEntrada(entrada);
			// The screen's own frame is registered as the main frame before play, after the
			// data-entry object that links it to the assistant is set.
			tela.setFramePrincipal(tela.getCSIFrame1());
			tela.play();
		} 
		catch (java.lang.Throwable exception) 
		{
			// Any Throwable lands here, including a missing configuration file or a class mismatch
			// while deserializing. It is only printed, and the screen is not shown.
			System.err.println("Excecao:"+exception);
			exception.printStackTrace();
		}
	}


	/**
	 * Returns the card field's text exactly as typed, with no validation or formatting.
	 */
	private String montaNumCartao()
	{
		CSIDebug.println("TelaCadastroCliente : montaNumCartao()");
        return getCSITextFieldCartaoBonzao().getText();
    }


	/**
	 * Builds two parallel arrays from TiposUF in which index i pairs a code with its description.
	 * atualizaLista receives the descriptions first and the codes second, and both state combos
	 * share the same arrays.
	 */
	public void preencheEstado()
	{
		CSIDebug.println("TelaCadastroCliente : preencheEstado : INICIO");
		Constante[] constantes = TiposUF.getConstantes();
		int tam = constantes.length;
		String[] cod = new String[tam]; 
		String[] msg = new String[tam]; 

		CSIDebug.println("TelaCadastroCliente : preencheEstado : ANTES DO FOR");
		
		for (int i=0;i<tam;i++) 
		{
			cod[i] = constantes[i].getCodigo();
			msg[i] = constantes[i].getDescricao();
		}
		
		CSIDebug.println("TelaCadastroCliente : preencheEstado : DEPOIS DO FOR");		
		
		try 
		{
			// If the first combo rejects the lists, the exception skips the second combo, so the
			// residence combo stays unfilled. The exception is only logged.
			getCSIComboEstadoEmpresa().atualizaLista(msg,cod);
			getCSIComboEstadoResidencia().atualizaLista(msg,cod);
		} 
		catch (ExcecaoListasInconsistentes e) 
		{
			CSIDebug.println("Excecao gerada = "+e);
		}	
		CSIDebug.println("TelaCadastroCliente : preencheEstado : FIM");		
	}


	/**
	 * Same array construction as preencheEstado, but here an inconsistent-list exception is
	 * ignored silently.
	 */
	public void preencheEstadoCivil()
	{
		CSIDebug.println("TelaCadastroCliente : preencheEstadoCivil : INICIO");
		Constante[] constantes = TiposEstadoCivil.getConstantes();
		int tam = constantes.length;
		String[] cod = new String[tam]; 
		String[] msg = new String[tam]; 
		
		for(int i=0;i<tam;i++) 
		{
			cod[i] = constantes[i].getCodigo();
			msg[i] = constantes[i].getDescricao();
		}
		
		try 
		{
			getCSIComboEstadoCivil().atualizaLista(msg,cod);
		} 
		catch (ExcecaoListasInconsistentes e) 
		{}	
		
		// Code "C" is made the default selection only when the table has at least two entries. A
		// failure is handed to handleException, and the method still finishes.
		if (tam>=2)
		{
		    try 
			{
				getCSIComboEstadoCivil().setCodigoAtivo("C");
		    } 
			catch (ExcecaoDadoInvalido e) 
			{
				handleException(e);
			}
		}
		CSIDebug.println("TelaCadastroCliente : preencheEstadoCivil : FIM");
	}


	/**
	 * Rejects null with ExcecaoDadoInvalido. validaDados turns that into a program-error abend.
	 */
	protected void setPessoa(PessoaFisica newPessoa)
					throws ExcecaoDadoInvalido
	{
		if (newPessoa!=null)
			pessoaFisica = newPessoa;
		else
			throw new ExcecaoDadoInvalido();
	}


    public void trataEnter() 
    {
	}


    public void trataTeclas(int keyCode) 
    {
	}


	/**
	 * Each setter call can reject its value. The catch focuses the matching widget, prints the
	 * stack trace and throws ExcecaoTela with a message key, so the caller sees only the first
	 * error. Optional fields left empty or untyped are skipped instead of failing.
	 */
	public void validaDados() throws ExcecaoTelaGenerica
    {
		PessoaFisicaValida pessoa=null;
		// Numbered debug markers trace how far validation got. Marker 16 is printed three times.
		CSIDebug.println("1");
		try 
		{
			// A failure to build the validating person is treated as a program error rather than a
			// user-input error.
			pessoa = new PessoaFisicaValida(new ValidaPessoaAVVendaAVista());
		} 
		catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG",e);
		}
		
		
		CSIDebug.println("2");
		
		try 
		{
			// All three CPF exceptions map to the same key, TCC_ERR_CPF_RG, which the RG step
			// below also uses.
			pessoa.setCPF(getCSITextFieldCpf().getCPF());
		} 
		catch (ExcecaoCodigoInvalido ec) 
		{
			getCSITextFieldCpf().requestFocus();
			ec.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_CPF_RG");
		} 
		catch (ExcecaoDigitoInvalido e) 
		{
			getCSITextFieldCpf().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_CPF_RG");
		}
		catch (ExcecaoDadoInvalido e)
		{
			getCSITextFieldCpf().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_CPF_RG");
		}
		CSIDebug.println("3");
		
		// The RG is optional and is handled only when the numeric field holds a value. That value
		// is turned into text by concatenating it with an empty string.
		if (getCSITextFieldRg().getNumeric()!=null)
		{
			Identidade rg = new Identidade(""+getCSITextFieldRg().getNumeric());
			try {
				// An untyped issue date leaves the identity without a date and raises no error.
				rg.setDataEmissao(getCSIDateDataExpedicao().getDataEditada());						
			} 
			catch (ExcecaoDataNaoDigitada e) 
			{}
			// The issuing body is set only when its text is non-null and non-empty.
			if (getCSITextFieldOrgaoExpedidor().getText()!=null && !getCSITextFieldOrgaoExpedidor().getText().equals(""))
				rg.setOrgaoExpedidor(getCSITextFieldOrgaoExpedidor().getText());
			try 
			{
				pessoa.setIdentidade(rg);
			} 
			catch (ExcecaoDadoInvalido e) 
			{
				getCSITextFieldRg().requestFocus();
				e.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_CPF_RG");
			}  	
		}
		
		CSIDebug.println("4");
		
		try 
		{
			pessoa.setNome(getCSITextFieldNome().getText());
		} 
		catch (ExcecaoDadoInvalido e)
		{
			getCSITextFieldNome().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_NOME_INVALIDO");
		}
		
		CSIDebug.println("5");
		
		String mae = "";
		try 
		{
			mae = getCSITextFieldNomeMae().getText();
			pessoa.setMae(mae);
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldNomeMae().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_NOME_MAE_INVALIDO");
		}

		CSIDebug.println("6");
		
		String pai = "";
		try 
		{
			pai = getCSITextFieldNomePai().getText();
			pessoa.setPai(pai);
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldNomePai().requestFocus();
			e.printStackTrace();
			// A rejected father's name reports the same key as a rejected customer name, not a
			// father-specific key.
			throw new ExcecaoTela("TCC_ERR_NOME_INVALIDO");
		} 
		
		CSIDebug.println("7");
		
		try 
		{
			pessoa.setNaturalidade(getCSITextFieldNaturalidade().getText());
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldNaturalidade().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_NATURALIDADE_INVALIDA");
		}
	
		CSIDebug.println("8");
				
		try 
		{
			pessoa.setNacionalidade(getCSITextFieldNacionalidade().getText());
		} 
		catch (ExcecaoDadoInvalido e)
		{
			getCSITextFieldNacionalidade().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_NACIONALIDADE_INVALIDA");
		}	
		
		CSIDebug.println("9");
		
		try 
		{
			// An invalid birth date stops validation. A birth date that was never typed is
			// ignored, and validation continues without it.
			pessoa.setDataNascimento(getCSIDateDataNascimento().getDataEditada());
		}
		catch (ExcecaoDadoInvalido e) 
		{
			getCSIDateDataNascimento().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_DATA_NASCIMENTO_INVALIDA");
		}
		catch (ExcecaoDataNaoDigitada e1) 
		{
			
		}
		
		CSIDebug.println("10");
		
		try 
		{
			// A null selection skips the setter. Otherwise the selected item is cast to String and
			// passed on.
			if (getCSIComboEstadoCivil().getSelectedItem()!=null)
				pessoa.setEstadoCivil((String)getCSIComboEstadoCivil().getSelectedItem());
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSIComboEstadoCivil().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_ESTADO_CIVIL_INVALIDO");
		}

		CSIDebug.println("11");
		
		try 
		{
			// An empty field gives 0. The int is narrowed to short, so values above 32767 wrap
			// around: 40000 becomes 40000 − 65536 = −25536 before it reaches the setter.
			short numD = 0;
			if (getCSITextFieldNumeroDependentes().getNumeric()!=null)
			    numD = (short)getCSITextFieldNumeroDependentes().getNumeric().intValue();
			pessoa.setNumeroDependentes(numD);																						
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldNumeroDependentes().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_NUMERO_DEPENDENTES_INVALIDO");
		}
		
		CSIDebug.println("12");
		
		try 
		{
			pessoa.setResidenciaPropria(getCSICheckBoxResidenciaPropria().isSelected());
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSICheckBoxResidenciaPropria().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_RESIDENCIA_PROPRIA_INVALIDA");
		}
		
		CSIDebug.println("13");
		
		try 
		{
			// An empty field gives 0. The int is narrowed to byte, so values above 127 wrap
			// around: 200 becomes 200 − 256 = −56.
			byte tempoR = 0; 
			if (getCSITextFieldTempoResidencia().getNumeric()!=null)
			    tempoR = (byte)getCSITextFieldTempoResidencia().getNumeric().intValue();
			pessoa.setTempoResidencia(tempoR);
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldTempoResidencia().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_TEMPO_RESIDENCIA_INVALIDO");
		}
		
		CSIDebug.println("14");
					
		// An invalid rent value is only logged, validation goes on
		try 
		{
			pessoa.setAmortizacaoAluguel(getCSIMoneyAmortizacaoAluguel().getValor());
		} 
		catch (ExcecaoDadoInvalido e)
		{
			getCSIMoneyAmortizacaoAluguel().requestFocus();
			e.printStackTrace();
		}
		
		CSIDebug.println("15");
				
		// The DadosProfissionais setters here have no catch blocks and the admission date is
		// optional. Only setInfoProfissional can reject the bundle, and that failure focuses the
		// work-card field.
		DadosProfissionais dadosProfissionais = new DadosProfissionais();
		dadosProfissionais.setCarteiraProfissional(getCSITextFieldCarteiraProfissional().getText()); 
		dadosProfissionais.setSerieCarteira(getCSITextFieldSerie().getText()); 
		dadosProfissionais.setCargo(getCSITextFieldCargo().getText()); 
		try 
		{
			dadosProfissionais.setDataAdmissao(getCSIDateDataAdmissao().getDataEditada()); 
		} 
		catch (ExcecaoDataNaoDigitada e2) 
		{}
		dadosProfissionais.setSalario(getCSIMoneySalario().getValor()); 
		dadosProfissionais.setRendas(getCSIMoneyOutrasRendas().getValor()); 
		dadosProfissionais.setComprovante(getCSICheckBoxComprovante().isSelected()); 
		try 
		{
			pessoa.setInfoProfissional(dadosProfissionais);
		} 
		catch (ExcecaoDadoInvalido e4) 
		{
			getCSITextFieldCarteiraProfissional().requestFocus();
			e4.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_INFO_PROFISSIONAIS_INVALIDA");
		}
		CSIDebug.println("16");
		
		Telefone telefoneResidencial=null;
		String numeroRes=null;
		String dddRes=null;
		String ramalRes=null;
		// A residential phone is built only when its number field is non-empty. The area code
		// comes from the residence sector field and the extension from the residence ramal field.
		// A failure to build the phone or to set it reports the same residence key.
		if (getCSITextFieldTelefoneResidencia().getText()!=null && !getCSITextFieldTelefoneResidencia().getText().equals(""))
		{
			numeroRes = getCSITextFieldTelefoneResidencia().getText();
			dddRes = getCSITextFieldSetorResidencia().getText();
            ramalRes = getCSITextFieldRamalResidencia().getText();
			try 
			{
    			telefoneResidencial = new Telefone(dddRes,numeroRes,ramalRes);
				pessoa.setTelefone(telefoneResidencial);
			}
			catch (ExcecaoStringInvalido esi)
			{
				getCSITextFieldTelefoneResidencia().requestFocus();
				esi.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_ENDERECO_RESIDENCIA_INVALIDO");
			}				
			catch (ExcecaoDadoInvalido e) 
			{
				getCSITextFieldTelefoneResidencia().requestFocus();
				e.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_ENDERECO_RESIDENCIA_INVALIDO");
			}
		}
		
		CSIDebug.println("16");
		
		Telefone telefoneComercial=null;
		String dddCom=null;
		String numeroCom=null;
		String ramalCom=null;
		// The business phone follows the same rule using the company fields. Construction and
		// assignment use separate try blocks, both reporting the company key, and the phone is
		// stored through setTelefone2.
		if (getCSITextFieldTelefoneEmpresa().getText()!=null && !getCSITextFieldTelefoneEmpresa().getText().equals(""))
		{
			dddCom = getCSITextFieldSetorEmpresa().getText();
			numeroCom = getCSITextFieldTelefoneEmpresa().getText();
            ramalCom = getCSITextFieldRamalEmpresa().getText();
			try 
			{
    			telefoneComercial = new Telefone(dddCom,numeroCom,ramalCom);
			}
			catch (ExcecaoStringInvalido esi)
			{
				getCSITextFieldTelefoneEmpresa().requestFocus();
				esi.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_ENDERECO_EMPRESA_INVALIDO");
			}
			try 
			{
				pessoa.setTelefone2(telefoneComercial);
			} 
			catch (ExcecaoDadoInvalido e6) 
			{
				getCSITextFieldTelefoneEmpresa().requestFocus();
				e6.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_ENDERECO_EMPRESA_INVALIDO");
			}
		}
		
		CSIDebug.println("16");
		
		try 
		{
			// pessoa is non-null at this point, because the constructor either returned an object
			// or the method already threw. So setPessoa's null check does not reject it here.
			setPessoa(pessoa);			
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			e.printStackTrace();
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG",e);
		}
		
		CSIDebug.println("17");
    }

	
	/**
	 * Always returns true and performs no checks of its own. The real validation is in
	 * validaDados.
	 */
	public boolean validaDadosTela()
	{
		return true;
	}
}
