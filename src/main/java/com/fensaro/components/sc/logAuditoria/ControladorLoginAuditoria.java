/*
 * Records login attempts for audit through a repository obtained from FabricaDALEP on each call,
 * reached through a single lazily created instance. A failed attempt reads the user's current
 * attempt count and the configured limit, then chooses between inserting, updating or writing an
 * audit log entry. A successful attempt deletes the user's stored record. Fatal data-layer errors
 * are rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.sc.logAuditoria;

import com.fensaro.info.logAuditoria.LoginAuditoria;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.interfaces.controleTentativaLogin.IntRepositorioLoginAuditoria;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class ControladorLoginAuditoria
{
    private static ControladorLoginAuditoria instancia;
    
    public static ControladorLoginAuditoria getMyInstance()
    {
        // Creates the instance on the first call while the field is null; later calls return the
        // stored one.
        if(instancia == null) {
			instancia = new ControladorLoginAuditoria();
		}
        return instancia;
    }
    
    public void inserirTentativaFalha(LoginAuditoria loginAuditoria) 
    throws ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoCADObjetoJaExistente,
    ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADObjetoInexistente, ExcecaoNaoLocal
    {
        try 
        {
            System.out.println("::ControladorLoginAuditoria::inserirTentativaFalha:: vai instaciar o repositorio via reflection");
            IntRepositorioLoginAuditoria rep = FabricaDALEP.getCadastroLoginAuditoria();
            int numeroTentativas = rep.getNumeroTentativas(loginAuditoria.getCodigoUsuario());
            int parametroTentativas = rep.getParametroNumeroTentativas();
            // A limit of zero or below records nothing. With a limit of 3: count 0 calls inclui,
            // count 1 gives 2 < 3 and calls atualiza, and count 2 gives 3 >= 3 and calls
            // incluiLogAuditoria.
            if(parametroTentativas > 0) 
            {
                // With a limit of 1 this branch is skipped even at count 0, since 0 + 1 >= 1 sends
                // the first failure straight to incluiLogAuditoria.
                if (numeroTentativas == 0 && parametroTentativas > 1) {
					rep.inclui(loginAuditoria);
				} else if ( numeroTentativas + 1 >= parametroTentativas )
                {
                    rep.incluiLogAuditoria(loginAuditoria);
                }
                else {
					rep.atualiza(loginAuditoria);
				}
            }
            
        }
        catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoNaoLocal e) {
			// An ExcecaoNaoLocal raised in the try only prints its stack trace here and is not
			// passed on to the caller.
			e.printStackTrace();
		}

    }
    
    public void inserirTentativaCerta(String codUsuarioLoginAuditoria) 
    throws ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente,
    ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
    ExcecaoCADSemPermissaoDeEscrita, ExcecaoNaoLocal
    {
        try {
            System.out.println("::ControladorLoginAuditoria::inserirTentativaCerta:: vai instaciar o repositorio via reflection");
            IntRepositorioLoginAuditoria rep = FabricaDALEP.getCadastroLoginAuditoria();
            // Removes the stored attempt record for this user code after a successful login.
            rep.exclui(codUsuarioLoginAuditoria);
            System.out.println("::ControladorLoginAuditoria::inserirTentativaCerta:: realizada com sucesso");

        } catch (ExcecaoCADFatal e)
        {
            System.out.println("::ControladorLoginAuditoria::inserirTentativaCerta:: falhou");
        	throw new ExcecaoErroCAD(e);
        }
    }
}
