/*
 * Removes from cartoesPresente.txt, in the working directory, every line that matches a card
 * number taken from the payments stored in the CMOS. The whole file is first read into memory and
 * compared against each payment's document number. The file is then rewritten with the lines that
 * remain, or deleted when none remain. A CMOS of the wrong type is reported with ERRO18 and
 * returns 2. File errors are only logged, so the method returns 0 in every other case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class MicRemoveCartoesPresente extends MicroOperacao{

	@Override
	public int processa(Componente componente, EventoTransicaoEstado eventoTrasicao, ParametroMacroOperacao parametroMicroOperacao) throws ExcecaoNaoLocal {

		final ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try{
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		String nomeArquivo = (System.getProperty("user.dir")+File.separator+"cartoesPresente.txt");
		CSIDebug.println("MicRemoveCartoesPresente :: processa - Nome do Arquivo -> " + nomeArquivo);
		try{
			//Le todo o arquivo cartoesPresente.txt e joga as linhas no vector
			Vector vecLinhas = new Vector();
			File f = new File(nomeArquivo);
			// A missing file raises FileNotFoundException here, which is logged and returns 0, so
			// having no file is not treated as a failure.
			FileReader reader = new FileReader(nomeArquivo);
			BufferedReader buffReader = new BufferedReader(reader);
			String linha = "";
			// Reading stops when readLine returns null at end of file. Blank or whitespace-only
			// lines are dropped and are never written back.
			while(linha != null){
				linha = buffReader.readLine();
				if((linha != null) && !linha.trim().equals("")){
					vecLinhas.add(linha);		
				}
			}
			CSIDebug.println("MicRemoveCartoesPresente :: processa - Quantidade Inicial de linhas em cartoesPresente.txt => " + vecLinhas.size());
			
			//carregando o conjunto de pagamentos
			ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
			if (conjunto != null){
				Enumeration enumInfo = conjunto.elementos();
				InformacoesPagamento info = null;
				while(enumInfo.hasMoreElements()){
					info = (InformacoesPagamento)enumInfo.nextElement();
					String numeroCartao = info.getNumeroDoc();
					String[] num = null;
					// Long dashed numbers are cut down to the card number: the part before the
					// first dash is trimmed, its last two characters are dropped, and then its
					// first nine. Example: "PPPPPPPPP1234567890XY - 000" (27 characters) gives
					// "PPPPPPPPP1234567890XY", then "PPPPPPPPP1234567890", then "1234567890".
					if (numeroCartao.length()>25 && numeroCartao.indexOf("-")!=-1){
						num = numeroCartao.split("-");
						numeroCartao = num[0].trim().substring(0,num[0].trim().length()-2).substring(9);
					} else if (numeroCartao != null && numeroCartao.indexOf("-")!=-1){
						numeroCartao = numeroCartao.split("-")[0];
					} 
					// Both sides are trimmed before comparing. Every matching line is removed,
					// duplicates included, and i-- makes the element that shifted into slot i get
					// checked next.
					for (int i=0;i<vecLinhas.size(); i++){
						String ln = ((String)vecLinhas.get(i)).trim();
						if (numeroCartao.trim().equals(ln)){
							vecLinhas.remove(i);
							i--;
						}					
					}
				}
				
			}
			CSIDebug.println("MicRemoveCartoesPresente :: processa - Quantidade final de linhas em cartoesPresente.txt => " + vecLinhas.size());
			buffReader.close();
			
			//reescreve para o arquivo as linhas do vector
			FileWriter fw = new FileWriter(f);
			PrintWriter pw = new PrintWriter(fw, true);
			if(vecLinhas.size() != 0){
				for (int i=0; i<vecLinhas.size();i++){	
						pw.println((String)vecLinhas.get(i));
				}
			}else {
				// With no lines left, the file is deleted rather than left empty.
				f.delete();
			}
			fw.close();
			return 0;
		}catch (FileNotFoundException ex){
			CSIDebug.println("MicRemoveCartoesPresente :: processa - Arquivo nao Encontrado -> " + nomeArquivo);
			CSIDebug.println(ex);		
		}catch (IOException ex) {
			CSIDebug.println("MicRemoveCartoesPresente :: processa - Erro ao Acessar o arquivo -> " + nomeArquivo);
			CSIDebug.println(ex);
		}			
		return 0;
	}

}
