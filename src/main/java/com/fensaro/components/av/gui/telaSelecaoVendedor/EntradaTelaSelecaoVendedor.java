/*
 * Supplies the seller-selection screen with the users it may list, as code and name pairs. The two
 * setters store codigoFuncao and codigoCargoSuperior, which start null and refuse null, and
 * getVendedores reads both. It opens transactions on the product and operations databases, filters
 * all users in two passes, and commits both only when at least one user remains. Every failure
 * path rolls both back and turns the problem into a screen exception.
 */
package com.fensaro.components.av.gui.telaSelecaoVendedor;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.Vector;

public class EntradaTelaSelecaoVendedor extends EntradaDadosTela
	implements IntEntradaTelaSelecaoVendedor {
	
	
	/**
	 * Passed to consultaFuncaoInferior on each authorized user's function to decide whether that
	 * user is kept.
	 */
	private String codigoCargoSuperior = null;
	/**
	 * Key of the event whose accessibility rules decide which users count as authorized.
	 */
	private String codigoFuncao = null;



	public EntradaTelaSelecaoVendedor(AssistenteVendas parAV)
		throws ExcecaoDadoInvalido {
		super(parAV);
	}
	/**
	 * Builds code and name rows for users the event allows and the cargo check does not exclude;
	 * failures surface as ExcecaoTela or ExcecaoTelaAbend.
	 */
	public String[][] getVendedores()
		throws ExcecaoTelaGenerica {
		AssistenteVendas av = getAV();
		Eventos evento = null;
		Vector v = new Vector();
		
		
		// Both transactions are opened first so every exit path below can commit or roll back the
		// pair together.
		try {
			av
				.getConcentradorCadastros()
				.getCadastroBancoProdutos()
				.beginTransaction(6);

			av
			.getConcentradorCadastros()
			.getCadastroBancoOperacoes()
			.beginTransaction(6);

			// An ExcecaoObjetoInexistente thrown by these lookups is reported as
			// MSG_ERR_FUNCAO_NAO_ENCONTRADA.
			evento =
				av.getConcentradorCadastros().getCadastroEventos().busca(
					new ChaveString(codigoFuncao));
			
			Iterator usuariosSistema = av.getConcentradorCadastros().getCadastroUsuarios().buscaUsuarios(null).iterator();
			Vector usuariosAutorizados = new Vector();

				// First pass: keep only users whose function key the event's accessibility
				// accepts.
				while (usuariosSistema.hasNext()){
					Usuario usuario = (Usuario)usuariosSistema.next();
					usuario.getChave();
					String chaveFuncao = usuario.getFuncaoExercida().getChaveString();
					if(evento.getAcessibilidade().verificaAcessoFuncao(chaveFuncao)){
						usuariosAutorizados.add(usuario);	
					}
				}
				

				
			Iterator it = usuariosAutorizados.iterator();
					Usuario u ;
					Funcao f ;
			
					// Second pass: keep a user only when
					// consultaFuncaoInferior(codigoCargoSuperior) returns false for that user's
					// function.
					while (it.hasNext()) {
						u = (Usuario)it.next();
						f = u.getFuncaoExercida();
						CSIDebug.println("EntradaTelaSelecaoVendedor : getVendedores : Codigo da funcao exercida " + f.getChaveString());
						CSIDebug.println("EntradaSelecaoVendedores: getVendedores() codigoCargoSuperior = " + codigoCargoSuperior);
						if(f != null && ! f.consultaFuncaoInferior(codigoCargoSuperior)) {
							CSIDebug.println("EntradaSelecaoVendedores: getVendedores : adicionando usuario ao vetor ");
							v.addElement(u);
						}
					}
			
					String s[][] = null;

					// Column 0 holds the user code and column 1 the name; for example, three
					// surviving users yield a 3 by 2 array, and the commits happen only on this
					// non-empty path.
					if(v.size() != 0){
						s = new String[v.size()][2];
						for(int i=0; i<v.size(); i++){
							s[i][0] = ((Usuario)v.elementAt(i)).getCodigo();	
							s[i][1] = ((Usuario)v.elementAt(i)).getNome();
						}
				av
					.getConcentradorCadastros()
					.getCadastroBancoProdutos()
					.commitTransaction();
				av
					.getConcentradorCadastros()
					.getCadastroBancoOperacoes()
					.commitTransaction();
												
						return s;
						
				} else {
						
					// With no users left, both transactions roll back, errors there are ignored,
					// and MSG_ERR_USUARIOS_INEXISTENTES is raised instead.
					try {
						getAV()
							.getConcentradorCadastros()
							.getCadastroBancoProdutos()
							.rollbackTransaction();
							
						getAV()
						.getConcentradorCadastros()
						.getCadastroBancoOperacoes()
						.rollbackTransaction();

					} catch (Exception ex) {
					}
					throw new ExcecaoTela(MSG_ERR_USUARIOS_INEXISTENTES);
				}
				
			
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("EntradaTelaSelecaoVendedor : getVendedores : ExcecaoObjetoInexistente ");
			try {
				getAV()
					.getConcentradorCadastros()
					.getCadastroBancoProdutos()
					.rollbackTransaction();
					
				getAV()
				.getConcentradorCadastros()
				.getCadastroBancoOperacoes()
				.rollbackTransaction();

			} catch (Exception ex) {
			}
			throw new ExcecaoTela(MSG_ERR_FUNCAO_NAO_ENCONTRADA);
		} catch (ExcecaoP2k e1) {
			CSIDebug.println("EntradaTelaSelecaoVendedor : getVendedores : ExcecaoP2k ");
			try {
				getAV()
					.getConcentradorCadastros()
					.getCadastroBancoProdutos()
					.rollbackTransaction();
					
				getAV()
				.getConcentradorCadastros()
				.getCadastroBancoOperacoes()
				.rollbackTransaction();
			} catch (Exception ex) {
			}
			// Other database errors become an abend with MSG_ERR_ACESSO_BD, code 002 and the
			// original exception as cause.
			throw new ExcecaoTelaAbend(
				"MSG_ERR_ACESSO_BD",
				"002",
				e1);
		}
	}
	/**
	* @param parValor
	* @throws ExcecaoDadoInvalido
	*/
	public void setCodigoCargoSuperior(String parValor)
		throws ExcecaoDadoInvalido {
			if (parValor == null)
				throw new ExcecaoDadoInvalido();
			codigoCargoSuperior = parValor;
	}
	/**
	 * @param parValor
	 * @throws ExcecaoDadoInvalido
	 */
	public void setCodigoFuncao(String parValor)
		throws ExcecaoDadoInvalido {
			if (parValor == null)
				throw new ExcecaoDadoInvalido();
			codigoFuncao = parValor;
	}
}
