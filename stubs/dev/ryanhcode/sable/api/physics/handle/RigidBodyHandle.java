// Stand-in for Sable's RigidBodyHandle.
package dev.ryanhcode.sable.api.physics.handle;

public class RigidBodyHandle {}
